/*
 * Copies a BaseRequest, passing its flag through, and attaches a RequestListener that callers read
 * back via getListener.
 */
package unnamed;

import com.moengage.core.internal.model.network.BaseRequest;

public final class ListenedRequest extends BaseRequest {
    public final RequestListener listener;

    public ListenedRequest(BaseRequest baseRequest, RequestListener listener, boolean z) {
        super(baseRequest, z);
        this.listener = listener;
    }

    public final RequestListener getListener() {
        return this.listener;
    }
}
