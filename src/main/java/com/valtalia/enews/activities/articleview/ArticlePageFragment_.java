package com.valtalia.enews.activities.articleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import unnamed.Ids;
import unnamed.Injectable;
import unnamed.InjectionHelper;
import unnamed.LayoutResources;
import unnamed.ViewFinder;

/**
 * Binds the header, pager and page buttons of ArticlePageFragment to this fragment's view.
 */
public final class ArticlePageFragment_ extends ArticlePageFragment implements ViewFinder, Injectable {

	public View rootView;

	public final InjectionHelper injectionHelper = new InjectionHelper();

	public final Map attributes = new HashMap();

	private void injectState(Bundle savedInstanceState) {
		InjectionHelper.register(this);
	}

	/**
	 * Binds the views found by the view finder to their fields and wires
	 * the page navigation buttons.
	 *
	 * @param vf - The view finder.
	 */
	@Override
	public void injectViews(ViewFinder vf) {
		articleHeader = (WebView) vf.findViewById2(Ids.articleHeader);
		// Each field is null if the layout lacks the id. A view of another type throws
		// ClassCastException.
		pager = (ViewPager) vf.findViewById2(Ids.pager);									
		View $previousPage = vf.findViewById2(Ids.buttonPreviousPage);
		View $nextPage = vf.findViewById2(Ids.buttonNextPage);
		// A button absent from the layout is skipped, so that navigation direction stays unwired.
		if ($previousPage != null) {
			$previousPage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					previousPage();
				}
			});
		}
		if ($nextPage != null) {
			$nextPage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					nextPage();
				}
			});
		}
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
		// This helper is current only during injection and super.onCreate; the previous one is
		// restored afterwards.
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
		// The articlepage layout is inflated only when super returns no view, and the container
		// attaches it.
		if (rootView == null) rootView = inflater.inflate(LayoutResources.articlepage , container, false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// All view references are cleared together, so none outlives the destroyed hierarchy.
		rootView = null;
		articleHeader = null;
		pager = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootView is set by this point, so lookups through findViewById2 succeed.
		injectionHelper.attach(this);
	}

}
