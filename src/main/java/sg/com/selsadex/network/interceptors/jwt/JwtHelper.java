package sg.com.selsadex.network.interceptors.jwt;

import sg.com.selsadex.network.login.NetworkLoginInterface;
import sg.com.selsadex.network.model.login.LoginRequest;
import sg.com.selsadex.network.model.login.LoginResponse;
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest;
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest;
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse;

/**
 * What the JWT interceptors need from the login module: the current token and session, the
 * credentials to renew it, the login API to renew it with, and callbacks for the outcome.
 */
public interface JwtHelper {

    String currentJwt();

    boolean isUserLoggedIn();

    /** "IAP" for a user whose access comes from an in-app purchase. */
    String currentAuthType();

    NetworkLoginInterface getNetworkInterface();

    LoginRequest reloginCredentials();

    OAuthExtendSessionRequest extendSessionCredentials();

    VerifyPurchaseRequest reVerifyPurchaseCredentials();

    void onNewToken(LoginResponse loginResponse);

    void onNewToken(VerifyPurchaseResponse verifyPurchaseResponse);

    void onInvalidSession();

    void onRefreshQuotaExceeded();

    void onRefreshNotAuthorized();

    /** Called when the refresh token or the JWT to renew is missing; nothing to do by default. */
    default void onRefreshTokenEmpty() {
    }
}
