package unnamed;

/** Where the reader's login sends the user's credentials. */
public interface AuthenticationEndPoint {
    String getUrl();
}
