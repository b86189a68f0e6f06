/*
 * Shares a link by opening a tweet-composition URL through a VIEW intent; only text and url are
 * used, and title and description are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class TwitterShareLauncher implements ShareLauncher {

    @Override
    public void share(Context context, String title, String text, String description, String url) {
        String encodedText = "";
        String encodedUrl = "";
        try {
            // URLEncoder uses form encoding, so a space becomes '+', e.g. "a b" becomes "a+b".
            // Every Java platform must support UTF-8, so the catch is not expected to run.
            encodedUrl = URLEncoder.encode(url, "UTF-8");
            encodedText = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        String shareUrl = "http://www.twitter.com/intent/tweet?url=" + encodedUrl + "&text=" + encodedText;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The target app is left to the system, so a Twitter app or a browser may handle the link.
        intent.setData(Uri.parse(shareUrl));
        context.startActivity(intent);
    }
}
