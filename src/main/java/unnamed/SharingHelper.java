/*
 * Routes a share request by content type and channel to intent-based sharing, printing or e-mail.
 * Page crops go to an ACTION_SEND intent, the print framework or an e-mail client. Articles go to
 * the one abstract method together with their jump article. Ad images always take the plain send
 * path, whatever the channel. Implementers must supply shareArticle and may override the other
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.print.PrintHelper;

import com.valtalia.enews.sharing.SharingChannel;
import com.valtalia.enews.sharing.SharingContentType;
import sg.com.selsadex.appbt.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public interface SharingHelper {
    default void share(Context context, Issue issue, Object contentItem, Uri uri, SharingContentType contentType, SharingChannel channel) {
        // A null contentType throws NullPointerException from the enum switch, and the log calls
        // use channel.name(), so they also need a non-null channel.
        switch (contentType) {
            case PAGE_CROP:
                if (channel == SharingChannel.ANDROID_DEFAULT_SHARING) {
                    // contentItem must be a PublicationPage for page crops, or the cast throws
                    // ClassCastException.
                    this.shareViaDefault(context, issue, (PublicationPage) contentItem, uri);
                    return;
                }

                if (channel == SharingChannel.PRINT) {
                    this.printPage(context, issue, (PublicationPage) contentItem, uri);
                    return;
                }

                if (channel == SharingChannel.EMAIL) {
                    this.shareByEmail(context, issue, (PublicationPage) contentItem, uri);
                    return;
                }

                LogFormatter.log("SharingChannel : " + channel.name() + " is not supported for " + contentType.name());
                return;
            case ARTICLE:
                // contentItem must be an ArticleItem here, and the lookup runs only when the
                // article carries a jump id.
                ArticleItem article = (ArticleItem) contentItem;
                ArticleItem jumpArticle = null;
                String jumpId = article.getJumpId();
                if (jumpId != null) {
                    jumpArticle = issue.findArticleByJumpId(jumpId);
                }
                // Without a jump article the article itself is passed twice.
                if (jumpArticle == null) {
                    jumpArticle = article;
                }
                this.shareArticle(context, issue, article, jumpArticle, uri);
                return;
            case AD_IMAGE:
                // The channel is ignored for ad images.
                this.shareImage(context, uri);
                return;
            default:
                LogFormatter.log("SharingChannel : " + channel.name() + " and " + contentType.name() + " is not supported");
        }
    }

    /**
     * Sends the image URI as image/png through ACTION_SEND; issue and pageInfo are unused. The
     * read-URI grant lets the receiving app open a content URI it does not own.
     */
    default void shareViaDefault(Context context, Issue issue, PublicationPage pageInfo, Uri imageUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        context.startActivity(shareIntent);
    }

    default void printPage(Context context, Issue issue, PublicationPage pageInfo, Uri imageUri) {
        PrintHelper printHelper = new PrintHelper(context);

        // SCALE_MODE_FIT scales the whole bitmap to fit within the page.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);

        InputStream inputStream = null;
        // FileNotFoundException is caught before IOException because it is a subclass, and Java
        // rejects a subclass catch placed after its superclass.
        try {
            inputStream = context.getContentResolver().openInputStream(imageUri);

            // decodeStream returns null when the data cannot be decoded.
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);

            printHelper.printBitmap("Page crop print", bitmap);
        } catch (FileNotFoundException e) {
            LogFormatter.log("Tried to print pageCrop - File not found exception : " + e.getMessage());
        } catch (IOException e) {
            LogFormatter.log("Tried to print pageCrop - IO exception : " + e.getMessage());
        } finally {
            // inputStream stays null if openInputStream threw, so only an opened stream is closed;
            // a failing close is logged, not rethrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogFormatter.log("Tried to print pageCrop - IO exception : " + e.getMessage());
                }
            }
        }
    }

    void shareArticle(Context context, Issue issue, ArticleItem contentItem, ArticleItem mainArticle, Uri imageUri);

    /**
     * Builds the same intent as shareViaDefault, without issue or page arguments.
     */
    default void shareImage(Context context, Uri imageUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        context.startActivity(shareIntent);
    }

    default void shareByEmail(Context context, Issue issue, PublicationPage pageInfo, Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits send targets to apps that handle e-mail messages.
        intent.setType("message/rfc822");

        String issueDateString = context.getString(R.string.share_page_crop_issue_date_format);
        String issueDate = issue.getIssueDate();

        // An empty format resource keeps the raw issue date. Any exception from the pattern or
        // from formatting is logged, and the raw value is kept.
        if (!issueDateString.isEmpty()) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(issueDateString);
                issueDate = simpleDateFormat.format(issue.getIssueDate());
            } catch (Exception e) {
                LogFormatter.log("Error while formatting issue date : " + e.getMessage());
            }
        }

        // The subject is prefix, a space, title, " - ", then date; prefix "P", title "T" and date
        // "D" give "P T - D".
        String subject = context.getString(R.string.share_page_crop_email_subject_prefix) + " " + issue.getTitle() + " - " + issueDate;
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // resolveActivity guards startActivity, and with no handler a short toast with the
        // no_email_client string is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
        }
    }
}
