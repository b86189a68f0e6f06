/*
 * Holds typed references to the views of the account_webview layout: a ConstraintLayout root with
 * a WebView, a ProgressBar and an included toolbar wrapped in its own ToolbarBinding. inflate
 * creates the layout and hands the root to bind, which looks up each child by ID in a fixed order
 * and throws an exception naming the first one that is missing.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class AccountWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WebView accountWebView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    public AccountWebviewBinding(@NonNull final ConstraintLayout rootView, @NonNull final WebView accountWebView, @NonNull final ProgressBar progressBar, @NonNull final ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.accountWebView = accountWebView;
        this.progressBar = progressBar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks the children in the order web view, progress bar, toolbar. id is updated before each
     * lookup so the NullPointerException message names the first view not found. The root is cast
     * to ConstraintLayout, which fails with ClassCastException for any other root type.
     */
    @NonNull
    public static AccountWebviewBinding bind(@NonNull final View rootView) {
        int id = R.id.accountWebView;
        final WebView accountWebView = ViewBindings.findChildViewById(rootView, R.id.accountWebView);
        if (accountWebView != null) {
            // The progressBar ID is taken from com.tortalin.st.R, not from this package's R.
            id = com.tortalin.st.R.id.progressBar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, com.tortalin.st.R.id.progressBar);
            if (progressBar != null) {
                id = R.id.toolbar_layout;
                final View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
                // The toolbar child is bound as a nested binding, so the toolbar's own required
                // views are checked at this point too.
                if (toolbarLayout != null) {
                    return new AccountWebviewBinding((ConstraintLayout)rootView, accountWebView, progressBar, ToolbarBinding.bind(toolbarLayout));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static AccountWebviewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached, so the parent only supplies layout params. It is
     * added by hand when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static AccountWebviewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.account_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
