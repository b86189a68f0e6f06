/*
 * Captures a media id, page, page size and sort order. When invoked with a session and a
 * controller, it passes these values, a null argument, the controller and its version to the
 * session's x2 call.
 */
package unnamed;

public final class SessionRequestAction implements androidx.media3.session.v.f {

    public final String mediaId;

    public final int page;

    public final int pageSize;

    public final SortOrder sortOrder;

    public SessionRequestAction(String mediaId, int page, int pageSize, SortOrder sortOrder) {
        this.mediaId = mediaId;
        this.page = page;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
    }

    @Override
    public final Object a(androidx.media3.session.s session, androidx.media3.session.r.h controller,
            int controllerVersion) {
        String mediaId = this.mediaId;
        int page = this.page;
        int pageSize = this.pageSize;
        SortOrder sortOrder = this.sortOrder;
        // Checks.check runs on the session before the call is forwarded.
        Checks.check(session);
        return androidx.media3.session.v.x2(mediaId, page, pageSize, sortOrder, null, controller,
                controllerVersion);
    }
}
