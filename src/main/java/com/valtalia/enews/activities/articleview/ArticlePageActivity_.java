/*
 * Sets up an article page activity. It reads issueId and parentActivity from the launching intent
 * into inherited fields, sets the articlepageview layout, and hands itself to its InjectionHelper
 * once content exists. onCreate installs this instance's helper, registers and loads extras, runs
 * the base onCreate, then restores the previous helper before the layout is set. IntentBuilder
 * launches it with the same two extras.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityStarter;
import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

public final class ArticlePageActivity_ extends ArticlePageActivity implements ViewFinder, Injectable {

	public final InjectionHelper injectionHelper = new InjectionHelper();

	public final Map attributes = new HashMap();

	/**
	 * Each setContentView overload calls attach only after the base class has installed the
	 * content, so the helper always receives an activity whose views exist.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectionHelper.attach(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectionHelper.attach(this);
	}

	private void injectState(Bundle savedInstanceState) {
		InjectionHelper.register(this);
		loadExtras();
	}

	/**
	 * A field is overwritten only when its key is present, so an absent key keeps the current
	 * value; a null extras bundle changes nothing.
	 */
	private void loadExtras() {
		BaseBundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("issueId")) {
				issueId = extras.getString("issueId");
			}
			if (extras.containsKey("parentActivity")) {
				parentActivity = extras.getString("parentActivity");
			}
		}
	}

	public static IntentBuilder intentBuilder(Context context) {
		return new IntentBuilder(context);
	}

	public static class IntentBuilder extends ActivityIntentBuilder{

		public androidx.fragment.app.Fragment fragment;

		public IntentBuilder(Context context) {
			super(context, ArticlePageActivity_.class);
		}

		public IntentBuilder setIssueId(String issueId) {
			return (IntentBuilder) super.put("issueId", issueId);
		}

		public IntentBuilder setParentActivity(String parentActivity) {
			return (IntentBuilder) super.put("parentActivity", parentActivity);
		}

		/**
		 * With a fragment set, the fragment starts the activity. Otherwise an Activity context
		 * starts it with the builder's options. Any other context falls back to startActivity,
		 * which takes no request code, so no result comes back.
		 */
		@Override
		public ActivityStarter startForResult(int requestCode) {
			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options);
				} else {
					context.startActivity(intent);
				}
			}
			return new ActivityStarter(context);
		}
	}

	/**
	 * Return an instance of the fragment identified by the id.
	 *
	 * @param id - The fragment id from the layout.
	 * @return The fragment or NULL if not found.
	 */
	public final Fragment findFragment(int id) {
		return getFragmentManager().findFragmentById(id);
	}

	/**
	 * Binds the layout's fragments to their fields.
	 *
	 * @param vf - The view finder.
	 */
	@Override
	public void injectViews(ViewFinder vf) {
		// The cast means a different fragment type under this id throws ClassCastException;
		// setupPager runs only after the field has been assigned.
		articlePageFragment = (ArticlePageFragment) findFragment(Ids.articlePageFragment);
		setupPager();
	}

	/**
	 * Mimics a similar method that is present in Activity. 
	 *
	 * @param id - The resource id.
	 * @return The view.
	 */
	@Override
	public View findViewById2(int id) {
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		InjectionHelper previous = InjectionHelper.swap(injectionHelper);
		// Extras are loaded before the base onCreate, so issueId and parentActivity are already
		// set while it runs.
		injectState(savedInstanceState);
		super.onCreate(savedInstanceState);
		InjectionHelper.swap(previous);
		// Runs after the previous helper is restored; the attach call in setContentView uses this
		// instance's own field, not the swapped one.
		setContentView(LayoutResources.articlepageview);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Ids.home) {
			navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);
		injectionHelper.attach(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Reloads extras so the fields follow the new intent; keys the new intent lacks keep their
		// old values.
		loadExtras();
	}

}
