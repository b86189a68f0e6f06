/*
 * Gives typed access to the views of the activity_article_detail layout. It holds a
 * CoordinatorLayout root containing a custom app bar, a ConstraintLayout that hosts a player, an
 * article view pager, and two included layouts for the text-to-speech speed control and the detail
 * toolbar, each wrapped in its own binding. inflate builds the layout and passes its root to bind,
 * which resolves every child by ID and fails on the first one missing. A caller therefore either
 * gets a fully populated binding or an exception.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;
import sg.com.selsadex.appbt.views.details.ArticleDetailViewPager;

public final class ActivityArticleDetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SphAppBarLayout appBar;

    @NonNull
    public final ConstraintLayout articleDetailPlayerHostFragment;

    @NonNull
    public final ArticleDetailViewPager articleViewPager;

    /**
     * Nested bindings for included layouts. Their own children are looked up at the moment they
     * are bound.
     */
    @NonNull
    public final LayoutArticleTtsSpeedBinding layoutTextToSpeechSpeedControl;

    @NonNull
    public final ToolbarDetailsBinding toolbarDetails;

    public ActivityArticleDetailBinding(@NonNull final CoordinatorLayout rootView, @NonNull final SphAppBarLayout appBar, @NonNull final ConstraintLayout articleDetailPlayerHostFragment, @NonNull final ArticleDetailViewPager articleViewPager, @NonNull final LayoutArticleTtsSpeedBinding layoutTextToSpeechSpeedControl, @NonNull final ToolbarDetailsBinding toolbarDetails) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.articleDetailPlayerHostFragment = articleDetailPlayerHostFragment;
        this.articleViewPager = articleViewPager;
        this.layoutTextToSpeechSpeedControl = layoutTextToSpeechSpeedControl;
        this.toolbarDetails = toolbarDetails;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run strictly in the order app bar, player host, view pager, speed control, toolbar,
     * and later views are not searched once one is missing. The speed control is bound as soon as
     * it is found, before the toolbar lookup, so a failure inside
     * LayoutArticleTtsSpeedBinding.bind is thrown from that nested bind rather than with this
     * method's message.
     */
    @NonNull
    public static ActivityArticleDetailBinding bind(@NonNull final View rootView) {
        // appBar uses com.tortalin.st.R, imported above. The later IDs are qualified with
        // sg.com.selsadex.appbt.R. id tracks the current lookup so the exception names the first
        // missing view.
        int id = R.id.appBar;
        final SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            id = sg.com.selsadex.appbt.R.id.articleDetailPlayerHostFragment;
            final ConstraintLayout articleDetailPlayerHostFragment = ViewBindings.findChildViewById(rootView, sg.com.selsadex.appbt.R.id.articleDetailPlayerHostFragment);
            if (articleDetailPlayerHostFragment != null) {
                id = sg.com.selsadex.appbt.R.id.articleViewPager;
                final ArticleDetailViewPager articleViewPager = ViewBindings.findChildViewById(rootView, sg.com.selsadex.appbt.R.id.articleViewPager);
                if (articleViewPager != null) {
                    id = sg.com.selsadex.appbt.R.id.layoutTextToSpeechSpeedControl;
                    final View layoutTextToSpeechSpeedControl = ViewBindings.findChildViewById(rootView, sg.com.selsadex.appbt.R.id.layoutTextToSpeechSpeedControl);
                    if (layoutTextToSpeechSpeedControl != null) {
                        final LayoutArticleTtsSpeedBinding layoutArticleTtsSpeedBinding = LayoutArticleTtsSpeedBinding.bind(layoutTextToSpeechSpeedControl);
                        id = sg.com.selsadex.appbt.R.id.toolbarDetails;
                        final View toolbarDetails = ViewBindings.findChildViewById(rootView, sg.com.selsadex.appbt.R.id.toolbarDetails);
                        if (toolbarDetails != null) {
                            // The root is cast to CoordinatorLayout. A layout whose root is
                            // another type fails here with ClassCastException.
                            return new ActivityArticleDetailBinding((CoordinatorLayout)rootView, appBar, articleDetailPlayerHostFragment, articleViewPager, layoutArticleTtsSpeedBinding, ToolbarDetailsBinding.bind(toolbarDetails));
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the tracked id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment, so the root gets default layout params.
     */
    @NonNull
    public static ActivityArticleDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the parent's layout params without adding the view.
     * With attachToParent true the parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivityArticleDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.activity_article_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
