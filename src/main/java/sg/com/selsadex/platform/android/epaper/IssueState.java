/*
 * Holds the state of one open issue. The page index, title, downloaded flag and issue id live in
 * state holders, and the cover, PDF and an extra file are plain FileRef fields. The static
 * serializer pairs saveState with restoreState, so the whole object can be flattened into a
 * seven-element list and rebuilt from it. The two methods rely on the same positional layout.
 */
package sg.com.selsadex.platform.android.epaper;

import java.util.List;

import unnamed.FileRef;
import unnamed.MapperFactory;
import unnamed.MutableStateFactory;
import unnamed.ValueContext;
import unnamed.ValueMapper;
import unnamed.a03;
import unnamed.fi1;
import unnamed.iq9;

public final class IssueState {

    public static final class Companion {

        public Companion() {
        }

        public Companion(a03 marker) {
            this();
        }

        public final ValueMapper getSerializer() {
            return IssueState.getSerializer();
        }
    }

    public static final Companion companion = new Companion(null);
    public static final int MAX_SIZE;
    public static final ValueMapper serializer;
    public final iq9 pageIndex = MutableStateFactory.mutableState(null, null, 2, null);
    /**
     * The three file references are ordinary fields that are assigned directly, while the other
     * four properties are read and written through getValue and setValue on their holders.
     */
    public FileRef coverImage = MutableStateFactory.emptyFileRef();
    public FileRef pdfFile = MutableStateFactory.emptyFileRef();
    public FileRef extraFile = MutableStateFactory.emptyFileRef();
    public final iq9 title = MutableStateFactory.mutableState(null, null, 2, null);
    public final iq9 downloaded = MutableStateFactory.mutableState(null, null, 2, null);
    public final iq9 issueId = MutableStateFactory.mutableState("", null, 2, null);

    static {
        MAX_SIZE = 8;
        // The first lambda saves through saveState and the second restores through restoreState;
        // the casts assume the values produced by this class's own saveState.
        serializer = MapperFactory.create((scope, state) -> saveState((ValueContext) scope, (IssueState) state),
                list -> restoreState((List) list));
    }

    // Flattens the state into a list in the order restoreState reads it back.
    public static List saveState(ValueContext scope, IssueState state) {
        scope.getClass();
        state.getClass();
        // Positions are 0 page index, 1 cover, 2 title, 3 downloaded, 4 PDF, 5 issue id, 6 extra
        // file. Reordering here without matching restoreState swaps fields or makes its casts
        // throw ClassCastException.
        return fi1.r(state.getPageIndex(), state.coverImage, state.getTitle(), state.getDownloaded(), state.pdfFile,
                state.getIssueId(), state.extraFile);
    }

    /**
     * Builds a fresh instance by reading fixed indexes, so a list shorter than seven entries
     * throws IndexOutOfBoundsException.
     */
    public static IssueState restoreState(List list) {
        list.getClass();
        IssueState state = new IssueState();
        // The page index, title and downloaded flag are cast directly and may be null. The cover,
        // PDF, issue id and extra file are null-checked first and throw NullPointerException if
        // missing.
        state.setPageIndex((Integer) list.get(0));
        Object coverImage = list.get(1);
        coverImage.getClass();
        state.coverImage = (FileRef) coverImage;
        state.setTitle((String) list.get(2));
        state.setDownloaded((Boolean) list.get(3));
        Object pdfFile = list.get(4);
        pdfFile.getClass();
        state.pdfFile = (FileRef) pdfFile;
        Object issueId = list.get(5);
        issueId.getClass();
        state.setIssueId((String) issueId);
        Object extraFile = list.get(6);
        extraFile.getClass();
        state.extraFile = (FileRef) extraFile;
        return state;
    }

    public static final ValueMapper getSerializer() {
        return serializer;
    }

    public final Integer getPageIndex() {
        return (Integer) this.pageIndex.getValue();
    }

    public final FileRef getExtraFile() {
        return this.extraFile;
    }

    public final FileRef getCoverImage() {
        return this.coverImage;
    }

    public final FileRef getPdfFile() {
        return this.pdfFile;
    }

    public final String getTitle() {
        return (String) this.title.getValue();
    }

    public final String getIssueId() {
        return (String) this.issueId.getValue();
    }

    public final Boolean getDownloaded() {
        return (Boolean) this.downloaded.getValue();
    }

    public final void setPageIndex(Integer num) {
        this.pageIndex.setValue(num);
    }

    public final void setDownloaded(Boolean bool) {
        this.downloaded.setValue(bool);
    }

    public final void setTitle(String str) {
        this.title.setValue(str);
    }

    public final void setIssueId(String str) {
        // Throws NullPointerException on null, whereas the other setters pass null through to
        // their holders.
        str.getClass();
        this.issueId.setValue(str);
    }
}
