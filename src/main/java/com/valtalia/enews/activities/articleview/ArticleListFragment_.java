package com.valtalia.enews.activities.articleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

/**
 * Binds the articleList field to this fragment's view, using this fragment's own InjectionHelper.
 */
public final class ArticleListFragment_ extends ArticleListFragment implements ViewFinder, Injectable {

	public View rootView;

	public final InjectionHelper injectionHelper = new InjectionHelper();

	public final Map attributes = new HashMap();

	private void injectState(Bundle savedInstanceState) {
		InjectionHelper.register(this);
	}

	/**
	 * Binds the views found by the view finder to their fields.
	 *
	 * @param vf - The view finder.
	 */
	@Override
	public void injectViews(ViewFinder vf) {
		articleList = (ExpandableListView) vf.findViewById2(Ids.articleList);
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
		// This helper is current only while state is injected and super.onCreate runs. The
		// previous helper is restored afterwards, so an enclosing injection keeps its own.
		InjectionHelper previous = InjectionHelper.swap(injectionHelper);
		injectState(savedInstanceState);
		super.onCreate(savedInstanceState);
		InjectionHelper.swap(previous);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// A view from the superclass takes precedence. The articlelist layout is inflated only
		// when super returns null, and it is not attached because the container adds it.
		if (rootView == null) rootView = inflater.inflate(LayoutResources.articlelist , container, false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so the destroyed hierarchy is not held; findViewById2 returns null until a new
		// view exists.
		rootView = null;
		articleList = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootView is already set by onCreateView here, so findViewById2 can resolve ids.
		injectionHelper.attach(this);
	}

}
