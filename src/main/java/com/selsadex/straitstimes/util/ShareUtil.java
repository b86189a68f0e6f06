/*
 * Builds and launches ACTION_SEND chooser intents for plain text or a PNG bitmap, and also appends
 * a tracking query parameter to share URLs. The bitmap variant inserts a new entry into the
 * external MediaStore image collection, writes the PNG into it, and shares that content URI. Both
 * share methods return true only when some activity resolves the intent and the chooser is
 * started.
 */
package com.selsadex.straitstimes.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Class to generate share Intents for text or images.
 * Includes generating content provider URI
 */

public class ShareUtil {

    /**
     * append the xtor tracking parameter to a share URL
     */
    public static String getShareLink(String shareUrl) {
        // A null URL is returned unchanged. The separator depends on whether a query already
        // exists: a?b=1 becomes a?b=1&xtor=CS3-17, while a becomes a?xtor=CS3-17.
        if (shareUrl != null) {
            if (shareUrl.contains("?"))
                shareUrl = shareUrl.concat("&xtor=CS3-17");
            else
                shareUrl = shareUrl.concat("?xtor=CS3-17");
        }
        return shareUrl;
    }

    /**
     * Generate shareIntent to share text.
     *
     * @return true if successfully started shareIntent
     */
    public static boolean shareIntent(Context context, String title, String textToShare) {
        if (context == null){
            return false;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        shareIntent.setType("text/plain");

        // Returns false instead of starting when no installed activity can handle plain-text
        // sends.
        if (context.getPackageManager() != null && shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(shareIntent, title));
            return true;
        }

        return false;
    }

    /**
     * share intent to share bitmap, stores the bitmap in the external media store
     *
     * @return true if shareIntent started
     */
    public static boolean shareIntent(Context context, String title, String textToShare, Bitmap bitmap) {
        if (context == null || bitmap == null){
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Share Image");
        values.put(MediaStore.Images.Media.BUCKET_ID, "share");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Share Image");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Each call inserts a new MediaStore row, and nothing here deletes it, even when sharing
        // later fails.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outstream = null;
        try {
            outstream = context.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so Android ignores the quality value of 70 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, outstream);
            outstream.close();
            // Setting the field to null after closing keeps the finally block from touching the
            // closed stream.
            outstream = null;

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

            if (textToShare != null) {
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
                // sms apps read the text from 'sms_body'
                shareIntent.putExtra("sms_body", textToShare);
            }

            if (context.getPackageManager() != null && shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(shareIntent, title));
                return true;
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (outstream != null) {
                try {
                    outstream.flush();
                } catch(IOException e){
                }
            }
        }
        // Reached when no activity resolves the image share intent.
        return false;
    }
}
