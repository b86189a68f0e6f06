/*
 * Binds the activity_brightcove_player layout: a ConstraintLayout root with a FrameLayout
 * container, an included loading layout wrapped in DialogLoadingBinding, and a Brightcove
 * ExoPlayer video view. inflate creates the layout, and bind resolves each child by ID, returning
 * a complete binding or throwing for the first view that is absent.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import sg.com.selsadex.appbt.R;

public final class ActivityBrightcovePlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout layoutVideoView;

    /**
     * Holds a DialogLoadingBinding for the included loading layout rather than a view, so its
     * widgets are reached through that binding.
     */
    @NonNull
    public final DialogLoadingBinding progressBar;

    @NonNull
    public final BrightcoveExoPlayerVideoView viewBrightcoveVideo;

    public ActivityBrightcovePlayerBinding(@NonNull final ConstraintLayout rootView, @NonNull final FrameLayout layoutVideoView, @NonNull final DialogLoadingBinding progressBar, @NonNull final BrightcoveExoPlayerVideoView viewBrightcoveVideo) {
        this.rootView = rootView;
        this.layoutVideoView = layoutVideoView;
        this.progressBar = progressBar;
        this.viewBrightcoveVideo = viewBrightcoveVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks the video container, then the loading layout, then the video view. The container ID
     * comes from this package's R, while the other two come from com.tortalin.st.R. id is set
     * before each lookup so the exception names the first missing view.
     */
    @NonNull
    public static ActivityBrightcovePlayerBinding bind(@NonNull final View rootView) {
        int id = R.id.layoutVideoView;
        final FrameLayout layoutVideoView = ViewBindings.findChildViewById(rootView, R.id.layoutVideoView);
        if (layoutVideoView != null) {
            id = com.tortalin.st.R.id.progressBar;
            final View progressBar = ViewBindings.findChildViewById(rootView, com.tortalin.st.R.id.progressBar);
            if (progressBar != null) {
                // The included loading layout is bound immediately, so its own required children
                // are verified before the video view is looked up.
                final DialogLoadingBinding dialogLoadingBinding = DialogLoadingBinding.bind(progressBar);
                id = com.tortalin.st.R.id.viewBrightcoveVideo;
                final BrightcoveExoPlayerVideoView viewBrightcoveVideo = ViewBindings.findChildViewById(rootView, com.tortalin.st.R.id.viewBrightcoveVideo);
                if (viewBrightcoveVideo != null) {
                    // The root is cast to ConstraintLayout, which throws ClassCastException if the
                    // layout's root is any other type.
                    return new ActivityBrightcovePlayerBinding((ConstraintLayout)rootView, layoutVideoView, dialogLoadingBinding, viewBrightcoveVideo);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityBrightcovePlayerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and added manually only when attachToParent is true, which
     * requires a non-null parent.
     */
    @NonNull
    public static ActivityBrightcovePlayerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_brightcove_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
