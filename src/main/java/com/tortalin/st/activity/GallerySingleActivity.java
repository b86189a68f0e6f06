/*
 * Shows a full-screen, swipeable viewer for the photo articles of one edition and category,
 * starting at the position passed in the launching intent. Three image slots, each with its own
 * caption and progress bar, sit in a ViewFlipper. mCurrentView names the visible slot and
 * mCurrentIndex names the photo in mPhotoArticles. A horizontal fling moves both with wrap-around,
 * blanks the outgoing slot and asks APIThumbnailLoader for the new photo. Its Observer callback
 * then fits the image to the screen with resetImage. Touches the gesture detector does not consume
 * go to the superclass's onTouchEvented, and a fling only flips when the image sits at its fitted
 * scale.
 */
package com.tortalin.st.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortalin.android.api.data.APIThumbnailLoader;
import com.tortalin.android.event.Event;
import com.tortalin.android.touch.TouchActivity;
import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.article.Article;
import com.tortalin.st.api.article.ArticleAPIManager;
import com.tortalin.st.api.article.PhotoArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GallerySingleActivity extends TouchActivity {

    /**
     * Pixel distances and pixel-per-second speed checked in onFling; for example a fling 130 px to
     * the left, drifting 40 px vertically at 300 px/s, counts as a swipe, while one drifting 260
     * px vertically does not.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private ViewFlipper mViewFlipper;
    private Animation mSlideLeftIn;
    private Animation mSlideLeftOut;
    private Animation mSlideRightIn;
    private Animation mSlideRightOut;

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    private APIThumbnailLoader mThumbnailLoader;
    /**
     * Fitted scale from the last resetImage, or 1.0 after a slide; onFling compares the image
     * matrix scale with it, so a zoomed image does not flip.
     */
    private float mMinZoomScale = 1.0f;

    /**
     * Slot number 0 to 2, mapped to views by getImageView, getTextView and getProgressLayout.
     */
    protected int mCurrentView = 0;
    /**
     * Position in mPhotoArticles; -1 means not yet chosen, so loadImages reads it from the intent.
     */
    protected int mCurrentIndex = -1;
    /**
     * Last valid position, used for wrap-around when swiping; it is -1 if no articles were loaded.
     */
    protected int mMaxIndex = 0;
    private List<PhotoArticle> mPhotoArticles = new ArrayList<PhotoArticle>();

    private static final int EXIT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_single);

        mThumbnailLoader = new APIThumbnailLoader(this);
        // Hides the status bar so the photo can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Animation Initialization
        mSlideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        mSlideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        mSlideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        mSlideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);


        // Registered ViewFlipper
        mViewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        // Fade animations apply only until the first fling, which replaces them with the slide
        // animations.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));

        // Gesture detection
        mGestureDetector = new GestureDetector(new GalleryGestureDetector());
        mGestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };

        loadImages();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width and height change on rotation, so the visible image is refitted to the new
        // dimensions.
        ImageView iv = getImageView(mCurrentView);
        resetImage(iv, iv.getDrawable());
    }

    // Load the image based on what is passed in from the index.
    public void loadImages() {

        String edition = getIntent().getStringExtra("edition");
        String category = getIntent().getStringExtra("category");
        // An index that is already set is kept, so calling this again does not jump back to the
        // intent's position.
        mCurrentIndex = (mCurrentIndex < 0 ? getIntent().getIntExtra("index", 0) : mCurrentIndex);

        Log.d("currentIndex", "Index: " + mCurrentIndex);

        ArticleAPIManager.getInstance(this).getArticles(edition, category);
        for (Article a : ArticleAPIManager.getInstance(this).getArticles(edition, category)) {
            // Every article in the list must be a PhotoArticle, or the cast throws.
            PhotoArticle p = (PhotoArticle) a;
            mPhotoArticles.add(p);
        }

        // The list needs at least one article, and the index must be below its size, or the get
        // calls below throw.
        mMaxIndex = mPhotoArticles.size() - 1;

        // The first photo always goes into slot zero, matching the starting mCurrentView of 0.
        final ImageView iv = (ImageView) findViewById(R.id.zero);
        final String url = mPhotoArticles.get(mCurrentIndex).object;
        final String cacheId = "ph_" + mPhotoArticles.get(mCurrentIndex).id;
        final LinearLayout loadingBar = (LinearLayout) findViewById(R.id.progress_bar_zero);
        mThumbnailLoader.loadThumbnail(iv,
                url,
                cacheId,
                new Observer() {
                    @Override
                    public void update(Observable observable, Object data) {

                        // The loader reports through an Event, and only one naming loadThumbnail
                        // for this exact ImageView, URL and cache id, with a String file path in
                        // datum[3], is handled. Events from other loads are ignored.
                        if (Event.equals(data, "loadThumbnail") &&
                                ((Event) data).datum[0] instanceof ImageView && ((Event) data).datum[0] == iv &&
                                ((Event) data).datum[1] instanceof String && ((Event) data).datum[1].equals(url) &&
                                ((Event) data).datum[2] instanceof String && ((Event) data).datum[2].equals(cacheId) &&
                                ((Event) data).datum[3] instanceof String) {

                            Drawable d = Drawable.createFromPath((String) ((Event) data).datum[3]);

                            // Slots one and two get the same drawable here, but a fling puts the
                            // black placeholder into whichever slot it leaves or enters.
                            resetImage(iv, d);
                            ((ImageView) findViewById(R.id.one)).setImageDrawable(d);
                            ((ImageView) findViewById(R.id.two)).setImageDrawable(d);
                            loadingBar.setVisibility(View.GONE);

                            System.gc();
                        }
                    }
                }
        );
        // The caption appears at once, without waiting for the image to download.
        getTextView(0).setText(mPhotoArticles.get(mCurrentIndex).caption);
    }

    /**
     * Reduces any slot number modulo 3 and returns the matching ImageView; for example 4 gives 1,
     * which is R.id.one. Java keeps the sign of %, so -1 stays -1, matches no case and falls back
     * to R.id.zero.
     */
    private ImageView getImageView(int viewNumber) {
        int zeroIndex = 1;
        viewNumber = viewNumber % (zeroIndex + 2);
        ImageView view = (ImageView) findViewById(R.id.zero);
        switch (viewNumber) {
            case 0:
                view = (ImageView) findViewById(R.id.zero);
                break;
            case 1:
                view = (ImageView) findViewById(R.id.one);
                break;
            case 2:
                view = (ImageView) findViewById(R.id.two);
                break;
        }

        return view;
    }

    /**
     * Same modulo-3 slot mapping as getImageView, returning the progress bar layout of that slot.
     */
    private LinearLayout getProgressLayout(int viewNumber) {
        int zeroIndex = 1;
        viewNumber = viewNumber % (zeroIndex + 2);
        LinearLayout view = (LinearLayout) findViewById(R.id.progress_bar_zero);
        switch (viewNumber) {
            case 0:
                view = (LinearLayout) findViewById(R.id.progress_bar_zero);
                break;
            case 1:
                view = (LinearLayout) findViewById(R.id.progress_bar_one);
                break;
            case 2:
                view = (LinearLayout) findViewById(R.id.progress_bar_two);
                break;
        }

        return view;
    }

    /**
     * Same modulo-3 slot mapping, returning the caption TextView of that slot.
     */
    private TextView getTextView(int viewNumber) {
        int zeroIndex = 1;
        viewNumber = viewNumber % (zeroIndex + 2);
        TextView view = (TextView) findViewById(R.id.caption_zero);
        switch (viewNumber) {
            case 0:
                view = (TextView) findViewById(R.id.caption_zero);
                break;
            case 1:
                view = (TextView) findViewById(R.id.caption_one);
                break;
            case 2:
                view = (TextView) findViewById(R.id.caption_two);
                break;
        }

        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        // Double taps and flings are handled by the detector. Anything it does not consume,
        // including a fling on a zoomed image, goes to onTouchEvented on the visible image. The
        // event is always reported as handled.
        if (!mGestureDetector.onTouchEvent(rawEvent))
            onTouchEvented(getImageView(mCurrentView), rawEvent);
        return true;
    }

    @Override
    public void resetImage(ImageView iv, Drawable draw) {

        if (draw != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int orientation = display.getOrientation();

            // matrix is the superclass field. It is replaced rather than reused, so no earlier
            // zoom or pan carries over.
            matrix = new Matrix();
            matrix.setTranslate(1f, 1f);

            float scale = 1f;
            // This reset to 1.0 stays only for rotations other than 0 and 90; for those two, the
            // branches below replace it with the fitted scale.
            mMinZoomScale = 1.0f;

            if (orientation == Surface.ROTATION_0) {
                scale = (float) getWindowManager().getDefaultDisplay().getWidth() / draw.getIntrinsicWidth();
                mMinZoomScale = scale;
                matrix.postScale(scale, scale);
                iv.setImageMatrix(matrix);
            } else if (orientation == Surface.ROTATION_90) {
                scale = (float) getWindowManager().getDefaultDisplay().getHeight() / draw.getIntrinsicHeight();
                mMinZoomScale = scale;
                matrix.postScale(scale, scale);
                iv.setImageMatrix(matrix);
            }

            float transX = ((float) getWindowManager().getDefaultDisplay().getWidth() / 2) - (draw.getIntrinsicWidth() * scale / 2) - (1f);
            float transY = ((float) getWindowManager().getDefaultDisplay().getHeight() / 2) - (draw.getIntrinsicHeight() * scale / 2);
            matrix.postTranslate(transX, transY);

            iv.setImageMatrix(matrix);
        }
    }

    @Override
    public float getMinZoomScale() {
        // Returns the scale set by the last resetImage, or 1.0 after a fling resets the new slot.
        return mMinZoomScale;
    }

    class GalleryGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private int toggleCount = 0;

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            ImageView view = getImageView(mCurrentView);
            resetImage(view, view.getDrawable());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            float[] values = new float[9];

            getImageView(mCurrentView).getImageMatrix().getValues(values);
            // Exact float comparison: any zoom away from the fitted scale returns false, so
            // onTouchEvent passes the event on to onTouchEvented.
            if (values[Matrix.MSCALE_X] != getMinZoomScale()) return false;

            try {
                // A mostly vertical movement is never a swipe.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                // Swipe left (next)
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    mViewFlipper.setInAnimation(mSlideLeftIn);
                    mViewFlipper.setOutAnimation(mSlideLeftOut);

                    // Wraps from the last photo to the first; with 5 photos, position 4 goes to 0.
                    if (mCurrentIndex == mMaxIndex) {
                        mCurrentIndex = 0;
                    } else {
                        ++mCurrentIndex;
                    }
                    // Blanks the outgoing slot and its caption, so the slide-out shows no stale
                    // photo.
                    getImageView(mCurrentView).setImageResource(R.drawable.black_1px);
                    getTextView(mCurrentView).setText("");

                    // Advances the slot cyclically 0, 1, 2, 0, the same direction as the showNext
                    // call below.
                    switch (mCurrentView) {
                        case 0:
                            mCurrentView = 1;
                            break;
                        case 1:
                            mCurrentView = 2;
                            break;
                        default:
                            mCurrentView = 0;
                            break;
                    }

                    final ImageView iv = getImageView(mCurrentView);
                    // Until the download finishes, the new slot shows a placeholder with an
                    // identity matrix and a minimum scale of 1. The scale check in onFling
                    // therefore passes, and the user can keep swiping.
                    iv.setImageResource(R.drawable.black_1px);
                    matrix = new Matrix();
                    iv.setImageMatrix(matrix);
                    mMinZoomScale = 1.0f;
                    // The position is captured for the analytics call. The caption line in the
                    // callback instead reads mCurrentIndex and mCurrentView when the callback
                    // runs.
                    final int index = mCurrentIndex;

                    getTextView(mCurrentView).setText(mPhotoArticles.get(mCurrentIndex).caption);

                    // Detaches the old drawable from its callback before the slot gets its new
                    // image.
                    if (iv.getDrawable() != null) iv.getDrawable().setCallback(null);

                    final String url = mPhotoArticles.get(mCurrentIndex).object;
                    final String cacheId = "ph_" + mPhotoArticles.get(mCurrentIndex).id;
                    final LinearLayout ll = getProgressLayout(mCurrentView);
                    ll.setVisibility(View.VISIBLE);
                    mThumbnailLoader.loadThumbnail(iv,
                            url,
                            cacheId,
                            new Observer() {
                                @Override
                                public void update(Observable observable, Object data) {

                                    if (Event.equals(data, "loadThumbnail") &&
                                            ((Event) data).datum[0] instanceof ImageView && ((Event) data).datum[0] == iv &&
                                            ((Event) data).datum[1] instanceof String && ((Event) data).datum[1].equals(url) &&
                                            ((Event) data).datum[2] instanceof String && ((Event) data).datum[2].equals(cacheId)) {

                                        Drawable d = Drawable.createFromPath((String) ((Event) data).datum[3]);

                                        resetImage(iv, d);
                                        ll.setVisibility(View.GONE);
                                        getTextView(mCurrentView).setText(mPhotoArticles.get(mCurrentIndex).caption);

                                        // Reports the headline to NetRatings once the image
                                        // arrives, with section "p" for category "print" and "l"
                                        // for any other category.
                                        String section = (mPhotoArticles.get(index).category.equals("print") ? "p" : "l");
                                        NetRatings.getInstance(GallerySingleActivity.this)
                                                .submitTitle(section, mPhotoArticles.get(index).headline1);

                                        System.gc();
                                    }
                                }
                            }
                    );

                    Log.v("ImagemViewFlipper", "Current View: " + mCurrentIndex);
                    // Plays the slide-left animations set at the start of this branch.
                    mViewFlipper.showNext();
                    return true;
                }
                // Swipe right (previous)
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    mViewFlipper.setInAnimation(mSlideRightIn);
                    mViewFlipper.setOutAnimation(mSlideRightOut);

                    if (mCurrentIndex == 0) {
                        mCurrentIndex = mMaxIndex;
                    } else {
                        --mCurrentIndex;
                    }
                    getImageView(mCurrentView).setImageResource(R.drawable.black_1px);

                    switch (mCurrentView) {
                        case 0:
                            mCurrentView = 2;
                            break;
                        case 1:
                            mCurrentView = 0;
                            break;
                        default:
                            mCurrentView = 1;
                            break;
                    }

                    final ImageView iv = getImageView(mCurrentView);
                    matrix = new Matrix();
                    iv.setImageMatrix(matrix);
                    mMinZoomScale = 1.0f;
                    if (iv.getDrawable() != null) iv.getDrawable().setCallback(null);

                    final String url = mPhotoArticles.get(mCurrentIndex).object;
                    final String cacheId = "ph_" + mPhotoArticles.get(mCurrentIndex).id;
                    final LinearLayout loadingBar = getProgressLayout(mCurrentView);
                    loadingBar.setVisibility(View.VISIBLE);
                    mThumbnailLoader.loadThumbnail(iv,
                            url,
                            cacheId,
                            new Observer() {
                                @Override
                                public void update(Observable observable, Object data) {

                                    if (Event.equals(data, "loadThumbnail") &&
                                            ((Event) data).datum[0] instanceof ImageView && ((Event) data).datum[0] == iv &&
                                            ((Event) data).datum[1] instanceof String && ((Event) data).datum[1].equals(url) &&
                                            ((Event) data).datum[2] instanceof String && ((Event) data).datum[2].equals(cacheId)) {

                                        Drawable d = Drawable.createFromPath((String) ((Event) data).datum[3]);

                                        resetImage(iv, d);
                                        getTextView(mCurrentView).setText(mPhotoArticles.get(mCurrentIndex).caption);
                                        loadingBar.setVisibility(View.GONE);

                                        System.gc();
                                    }
                                }
                            }
                    );

                    Log.v("ImagemViewFlipper", "Current View: " + mCurrentIndex);
                    // Plays the slide-right animations set at the start of this branch.
                    mViewFlipper.showPrevious();
                    return true;
                }
            } catch (Exception e) {
                // Any exception during the flip is printed, and the fling falls through to return
                // false, so the event is passed on as unhandled.
                e.printStackTrace();
            }
            return false;
        }
    }
}
