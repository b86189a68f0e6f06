/*
 * Binds a list of PDF page thumbnails to a RecyclerView, where each row shows an upper-cased
 * title, an image and a highlight background for the one selected position. Images come from a
 * local file built from the thumbnail's folder path and the last segment of its URL. When that
 * file is missing, or local loading is off, the image is downloaded from the URL on an AsyncTask
 * instead. The image view is tagged with the URL at bind time, so a download that finishes after
 * the view has been recycled for another item is thrown away. A tap moves the highlight through
 * selectedItemPositionChange and then notifies the listener with the tapped position.
 */
package com.selsadex.straitstimes.pdf.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.pdf.listener.ThumbnailListener;
import com.selsadex.straitstimes.pdf.models.Thumbnail;
import com.selsadex.straitstimes.views.custom.STTextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ThumbnailAdapter.class.getSimpleName();
    /**
     * Adapter position whose highlight layout gets the light-blue colour; it starts at the first
     * item.
     */
    private int selectedPosition = 0;
    private Context mContext;
    private ThumbnailListener thumbnailListener;

    private List<Thumbnail> mThumbnailList = new ArrayList<>();
    /**
     * When true, binding tries the local file before falling back to the network URL.
     */
    private boolean shouldLoadThumbFromSdCard = false;

    /**
     * Holds the three child views of one inflated thumbnail row so that binding does not look them
     * up again.
     */
    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_thumbnail;
        STTextView tv_section_title;
        RelativeLayout layout_highlight;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tv_section_title = itemView.findViewById(R.id.tv_section_title);
            layout_highlight = itemView.findViewById(R.id.layout_highlight);
        }
    }

    public ThumbnailAdapter(Context context, List<Thumbnail> thumbnails, boolean shouldLoadSdCardPath,
                            ThumbnailListener listener) {
        this.mContext = context;
        this.mThumbnailList = thumbnails;
        this.thumbnailListener = listener;
        this.shouldLoadThumbFromSdCard = shouldLoadSdCardPath;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_pdf_thumnail, parent, false);
        return new ThumbnailViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mThumbnailList == null ? 0 : mThumbnailList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Thumbnail thumbnail = mThumbnailList.get(position);
        ThumbnailViewHolder viewHolder = ((ThumbnailViewHolder) holder);
        // The local file name is the URL's last path segment: for url "a/b/p3.jpg" and folder
        // "/x", fileUrl becomes "/x/p3.jpg".
        String[] urlPaths = thumbnail.getUrl().split("/");
        String fileUrl = thumbnail.getSdCardFilePath() + "/" + urlPaths[urlPaths.length - 1];
        Log.d(TAG, "[" + position + "]=" + thumbnail.getTitle());
        viewHolder.tv_section_title.setText(thumbnail.getTitle().toUpperCase());
        // Every bind sets the background explicitly, because recycled rows keep the colour from
        // their previous item.
        if (selectedPosition == position) {
            viewHolder.layout_highlight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_light_blue));
        } else {
            viewHolder.layout_highlight.setBackgroundColor(Color.TRANSPARENT);
        }
        // The tag marks which URL this view currently expects, and it is checked when a download
        // completes.
        viewHolder.iv_thumbnail.setTag(thumbnail.getUrl());
        if (shouldLoadThumbFromSdCard) {
            try {
                File imageFile = new File(fileUrl);
                if (imageFile.exists()) {
                    viewHolder.iv_thumbnail.setImageURI(Uri.fromFile(imageFile));
                } else {
                    // A missing local file falls back to downloading the same thumbnail from its
                    // URL; an empty URL leaves whatever image the recycled view already held.
                    if (!TextUtils.isEmpty(thumbnail.getUrl())) {
                        setImageDrawable(thumbnail.getUrl(), viewHolder.iv_thumbnail);
                    }
                    Log.d(TAG, "File not exist : " +fileUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(thumbnail.getUrl())) {
                setImageDrawable(thumbnail.getUrl(), viewHolder.iv_thumbnail);
            }
        }


        viewHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Clicked:" + thumbnail.getUrl());
                // The listener is called after the highlight moves, with the position captured
                // when this row was bound.
                selectedItemPositionChange(position);
                if (thumbnailListener != null) {
                    thumbnailListener.onThumbnailClicked(position);
                }
            }
        });
    }

    /**
     * Moves the highlight from the previously selected thumbnail to the given position.
     *
     * @param selected position of the newly selected thumbnail
     */
    public void selectedItemPositionChange(int selected) {
        // Both the old and the new positions are rebound so that only one row keeps the highlight;
        // selecting the current position simply rebinds it twice.
        notifyItemChanged(selectedPosition);
        selectedPosition = selected;
        notifyItemChanged(selectedPosition);
    }

    /**
     * Blocking download that returns the decoded bitmap, or null when the connection fails with an
     * IOException or the bytes cannot be decoded; it must run off the main thread.
     */
    private Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(aURL.openConnection());
            conn.connect();
            try (InputStream is = conn.getInputStream();
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                // try-with-resources closes both streams even if decoding throws.
                bm = BitmapFactory.decodeStream(bis);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error getting bitmap", e);
        }
        return bm;
    }

    /**
     * Each call starts its own AsyncTask, so the download runs in the background and the result is
     * applied on the main thread in onPostExecute.
     */
    private void setImageDrawable(final String url, final ImageView imageView) {
        (new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return getImageBitmap(url);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Skips the result when the view's tag has since been set to another URL, so a
                // slow download cannot overwrite a recycled row; a null bitmap clears the image.
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
                super.onPostExecute(bitmap);
            }
        }).execute();
    }

}
