/*
 * Builds a request from an existing BaseRequest and adds a header map and a RequestPayload,
 * rejecting null for all three constructor arguments.
 */
package unnamed;

import com.moengage.core.internal.model.network.BaseRequest;

import java.util.Map;
import java.util.Objects;

public final class HeadersBaseRequest extends BaseRequest {
    public final Map headers;
    public final RequestPayload payload;

    public HeadersBaseRequest(BaseRequest baseRequest, Map headers, RequestPayload payload) {
        // baseRequest goes to the superclass constructor together with fixed extra arguments.
        super(Objects.requireNonNull(baseRequest), false, 2, null);
        this.headers = Objects.requireNonNull(headers);
        this.payload = Objects.requireNonNull(payload);
    }

    public final RequestPayload getPayload() {
        return payload;
    }

    public final Map getHeaders() {
        return headers;
    }
}
