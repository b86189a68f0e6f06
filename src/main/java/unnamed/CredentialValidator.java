package unnamed;

import java.io.IOException;

/** Checks a reader login's credentials at the authentication end point. */
public interface CredentialValidator {
    /** The HTTP status the end point answers the credentials with (200: valid). */
    int validate(AuthenticationEndPoint endPoint, String userName, String password) throws IOException;
}
