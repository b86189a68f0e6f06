/*
 * Hosts a single fragment chosen at run time. Callers build the intent with getIntentForFragment,
 * passing the fragment's class name. onCreate then instantiates that class through the fragment
 * factory and adds it to the container, with all intent extras, the class name included, as its
 * arguments.
 */
package com.selsadex.straitstimes.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selsadex.straitstimes.R;

/**
 * Shows one fragment, named by its class in the starting intent, on a screen of its own (the
 * settings sub-pages, subscription page and the like).
 */
public class SingleFragmentActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class_name";

    public static Intent getIntentForFragment(Context context, String fragmentClassName) {
        return new Intent(context, SingleFragmentActivity.class).putExtra(EXTRA_FRAGMENT_CLASS, fragmentClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy. A missing class name
        // leaves the container empty.
        if (savedInstanceState == null && className != null) {
            // The class must be a Fragment that the factory can construct; otherwise instantiate
            // throws and the screen fails to open.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), className);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.single_fragment_container, fragment)
                    .commit();
        }
    }
}
