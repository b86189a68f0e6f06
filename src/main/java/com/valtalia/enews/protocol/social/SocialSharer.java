package com.valtalia.enews.protocol.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.sharing.SharingChannel;
import com.valtalia.enews.sharing.SharingContentType;

import unnamed.CciUrls;
import unnamed.Issue;
import unnamed.SharingHelper;

/**
 * Shares what a page asks to share through a cci-callback://sharecontent.cci URL: its "text" and
 * "url" parameters go to the system share sheet, with the issue's names as subject. A link of the
 * current article goes through the host's sharing service when one is registered.
 */
public class SocialSharer {
    public final String text;
    public final String link;

    public SocialSharer(String callbackUrl) {
        this.text = CciUrls.getQueryParam(callbackUrl, "text");
        this.link = CciUrls.getQueryParam(callbackUrl, "url");
    }

    public void share(Context context, Issue issue) {
        if (context == null) {
            return;
        }
        SharingHelper sharing = ExternalLibServiceHandler.getService(SharingHelper.class);
        if (sharing != null && link != null && issue != null && issue.getCurrentArticle() != null) {
            sharing.share(context, issue, issue.getCurrentArticle(), Uri.parse(link),
                    SharingContentType.ARTICLE, SharingChannel.ANDROID_DEFAULT_SHARING);
            return;
        }
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (link != null) {
            if (body.length() > 0) {
                body.append(' ');
            }
            body.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (issue != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, issue.getPublicationName() + " " + issue.getIssueName());
        }
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
