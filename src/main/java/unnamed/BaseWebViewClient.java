package unnamed;

import android.webkit.WebViewClient;

/** Base of the reader's web view clients. */
public class BaseWebViewClient extends WebViewClient {
}
