/*
 * Builds the pages of a swipeable gallery that mixes photos and videos. Each page inflates one
 * layout holding a zoomable image, a caption and a video poster area, and instantiateItem shows
 * one part and hides the other depending on whether the asset is a PhotoGallery or a VideoGallery.
 * Photo pages load their image through Fresco. Video pages show a poster and, on tap, open either
 * BrightcoveVideoActivity or the YouTube app, and send the user to the Play Store when YouTube is
 * not installed. The inflated page view is itself the key the pager tracks, so isViewFromObject
 * compares identity and destroyItem removes that same view.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.brightcove.BrightcoveVideoActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.swipeview.ZoomableDraweeView;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Elements are tested as PhotoGallery or VideoGallery; any other object yields a page with the
     * layout's default visibility and no content bound.
     */
    private List<Object> mAssets;
    /**
     * These are shared by the whole adapter. Each video page that is instantiated overwrites them,
     * so the tap handlers use the values captured for their own page.
     */
    String videoId, mYoutubeVideoId;


    public GalleryPagerAdapter(Context context, List<Object> assets) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAssets = assets;
    }

    /**
     * Asks the package manager for the YouTube package; getPackageInfo throws
     * NameNotFoundException when the package is absent, and that is mapped to false.
     */
    private boolean isYoutubeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, ActivityNotFoundException
     * triggers the same request as a web URL for a browser.
     */
    private void loadYoutubeGooglePlay() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.youtube")));
        }
    }

    @Override
    public int getCount() {
        return mAssets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, since the view is added to the container explicitly after
        // binding.
        View itemView = mLayoutInflater.inflate(R.layout.gallery_pager_item, container, false);
        ZoomableDraweeView zoomableView = (ZoomableDraweeView) itemView.findViewById(R.id.zoomableView);
        final STTextView caption = (STTextView) itemView.findViewById(R.id.tv_gallery_caption);
        View videoLayout = itemView.findViewById(R.id.layout_video);
        SimpleDraweeView videoPoster = (SimpleDraweeView) itemView.findViewById(R.id.video_poster);

        // Any exception while binding is logged and the page is still added, so the pager still
        // gets a view for this position.
        try {

            if (mAssets.get(position) instanceof PhotoGallery) {

                videoLayout.setVisibility(View.GONE);
                zoomableView.setVisibility(View.VISIBLE);

                PhotoGallery photoGallery = (PhotoGallery) mAssets.get(position);

                String url = null;

                if (photoGallery != null) {
                    url = photoGallery.getLarge();

                    if (!TextUtils.isEmpty(photoGallery.getCaption())) {

                        // The credit is appended after a space: caption "Crowd" with credit "Photo
                        // by staff" becomes "Crowd Photo by staff", and with no credit only a
                        // trailing space is added. The combined text is parsed as HTML, so markup
                        // in either part is rendered.
                        String credit = !TextUtils.isEmpty(photoGallery.getCredit()) ? " " + photoGallery.getCredit() : " ";

                        caption.setVisibility(View.VISIBLE);
                        caption.setText(Util.fromHtml(photoGallery.getCaption() + credit));
                    } else {
                        caption.setVisibility(View.GONE);
                    }
                }

                // Tap-to-retry lets the user reload a failed image, and FIT_CENTER fits the whole
                // photo inside the page. If building the controller or hierarchy fails, the error
                // is logged and the page has no image.
                try {
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(url))
                            .setTapToRetryEnabled(true)
                            .build();


                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();

                    zoomableView.setController(controller);
                    zoomableView.setHierarchy(hierarchy);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (mAssets.get(position) instanceof VideoGallery) {

                // Video pages hide the caption entirely and show only the poster area.
                videoLayout.setVisibility(View.VISIBLE);
                zoomableView.setVisibility(View.GONE);
                caption.setVisibility(View.GONE);

                final VideoGallery video = (VideoGallery) mAssets.get(position);
                final String mVideoUrl = video.getUrl();
                String posterUrl = "";


                if (video != null) {
                    if (!TextUtils.isEmpty(video.getPoster())) {
                        posterUrl = video.getPoster();
                    }
                    // The field is overwritten only by a non-empty id, so an empty id leaves the
                    // value from an earlier page in it.
                    if (!TextUtils.isEmpty(video.getVideoId())) {
                        videoId = video.getVideoId();
                    }
                    if (!TextUtils.isEmpty(posterUrl)) {
                        videoPoster.setImageURI(Uri.parse(posterUrl));
                    }
                }

                // A YouTube id is parsed only when the URL contains "youtube"; other URLs leave
                // mYoutubeVideoId as it was.
                if (mVideoUrl.contains("youtube")) {
                    mYoutubeVideoId = Util.extractYoutubeVideoId(mVideoUrl);
                }
                // The pager builds neighbouring pages ahead of time, so the shared fields end up
                // holding whichever page was built last. A URL without "youtube" captures null
                // here, so tapping such a non-Brightcove page starts nothing.
                final String pageVideoId = video.getVideoId();
                final String pageYoutubeVideoId = mVideoUrl.contains("youtube") ? mYoutubeVideoId : null;

                videoLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Source matching ignores case, so "Brightcove" and "brightcove" both
                            // open the in-app player with the captured id. FLAG_ACTIVITY_NEW_TASK
                            // is needed because mContext may not be an Activity, and Android
                            // rejects starting an activity from such a context without it.
                            if (video.getSource().equalsIgnoreCase("brightcove")) {
                                Intent intent = new Intent(mContext, BrightcoveVideoActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("videoId", pageVideoId);
                                mContext.startActivity(intent);
                            } else {
                                if (!TextUtils.isEmpty(mVideoUrl) && !TextUtils.isEmpty(pageYoutubeVideoId)) {
                                    if (isYoutubeInstalled(mContext)) {
                                        // The vnd.youtube: URI is handled by the YouTube app; the
                                        // extras carry the id and a fullscreen request.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + pageYoutubeVideoId));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("VIDEO_ID", pageYoutubeVideoId);
                                        intent.putExtra("force_fullscreen", true);
                                        mContext.startActivity(intent);
                                    } else {
                                        loadYoutubeGooglePlay();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same view is attached here and returned as the key, which is what isViewFromObject
        // and destroyItem rely on.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
