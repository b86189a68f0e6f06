/*
 * Checks that the activity, adapter and binding are non-null through getClass, then passes all
 * three to ActivityBindings.bind.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActivityBinder {
    public static final void bind(AppCompatActivity appCompatActivity, BindingAdapter adapter, ActivityBinding binding) {
        appCompatActivity.getClass();
        adapter.getClass();
        binding.getClass();
        ActivityBindings.bind(appCompatActivity, adapter, binding);
    }
}
