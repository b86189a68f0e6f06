/*
 * Holds a public-key credential whose payload is an authentication-response JSON string. It is
 * built directly or recovered from a Bundle through FACTORY.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.credentials.internal.FrameworkClassParsingException;

import java.util.Objects;

public final class PublicKeyCredential extends Credential {
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        public Factory() {
        }

        public /* synthetic */ Factory(ConstructorMarker marker) {
            this();
        }

        /**
         * Any failure inside the try becomes FrameworkClassParsingException, including a missing
         * key rejected by requireNonNull and JSON rejected by the constructor. A null bundle fails
         * earlier, at getClass(), outside the try.
         */
        public final PublicKeyCredential fromBundle(Bundle bundle) throws FrameworkClassParsingException {
            bundle.getClass();
            try {
                String string = bundle.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON");
                return new PublicKeyCredential(Objects.requireNonNull(string), bundle, null);
            } catch (Exception e) {
                throw new FrameworkClassParsingException();
            }
        }
    }

    public final String responseJson;

    public PublicKeyCredential(String responseJson, Bundle bundle) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", bundle);
        // The JSON check runs only after super and the field assignment, so Credential has already
        // received the bundle when the input is rejected.
        this.responseJson = responseJson;
        if (!JsonChecks.INSTANCE.isValidJson(responseJson)) {
            Require.fail("authenticationResponseJson must not be empty, and must be a valid JSON");
            throw null;
        }
    }

    public /* synthetic */ PublicKeyCredential(String responseJson, Bundle bundle, ConstructorMarker marker) {
        this(responseJson, bundle);
    }
}
