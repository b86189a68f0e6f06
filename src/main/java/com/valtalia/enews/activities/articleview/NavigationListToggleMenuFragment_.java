/*
 * Adds an options-menu toggle to a BaseToggleMenuFragment. onCreate enables the options menu
 * before the base onCreate runs, with this instance's InjectionHelper swapped in for that call.
 * The fragment's view falls back to the filler layout, is kept in rootView for findViewById2, and
 * is handed to attach once created.
 */
package com.valtalia.enews.activities.articleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import unnamed.Ids;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.Menus;
import unnamed.ViewFinder;

public final class NavigationListToggleMenuFragment_ extends BaseToggleMenuFragment implements ViewFinder {

	public View rootView;

	public final InjectionHelper injectionHelper = new InjectionHelper();

	public final Map attributes = new HashMap();

	private void enableOptionsMenu(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
	}

	/**
	 * Mimics a similar method that is present in Activity. Will return NULL
	 * if the view has not been created or has been destroyed.
	 *
	 * @param id - The resource id.
	 * @return The view.
	 */
	@Override
	public View findViewById2(int id) {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous helper is restored right after the base onCreate, so the swap only covers
		// creation.
		InjectionHelper previous = InjectionHelper.swap(injectionHelper);
		enableOptionsMenu(savedInstanceState);
		super.onCreate(savedInstanceState);
		InjectionHelper.swap(previous);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// The toggle item is inflated before the base class adds its own items.
		menuInflater.inflate(Menus.navigationlisttoggle, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The filler layout is used only when the base class returns no view; attachToRoot is
		// false because the container attaches the fragment view itself.
		if (rootView == null) rootView = inflater.inflate(LayoutResources.filler , container, false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing rootView makes findViewById2 return null until a new view is created.
		rootView = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the navigationListToggle item calls toggle and consumes the event; others fall
		// through to the base class.
		if (item.getItemId() == Ids.navigationListToggle) {
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injectionHelper.attach(this);
	}

}
