package com.selsadex.straitstimes.views.activities;

/**
 * In-app browser for recommendation links that lead outside the app: the WebViewActivity screen
 * (URL in the WEB_URL extra).
 */
public class OutbrainWebViewActivity extends WebViewActivity {
}
