/*
 * Keeps one shared record of which media view is full screen and forwards enter and exit requests
 * to two containers supplied through setContainers. Until both containers are set, the matching
 * steps of enterFullScreen, exitFullScreen, notifyFullScreenClosed and addDarkOverlay do nothing.
 * enterFullScreen records the article index that notifyFullScreenClosed later passes back. reset
 * clears the flag and both containers.
 */
package com.valtalia.enews.activities.narticleview.mediafullscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ArticleViewComponentContainer;
import unnamed.FullScreenViewContainer;

/**
 * Singleton to control where the full screen media is put.
 */
public enum MediaFullScreenController {
	/**
	 * The single shared instance, so every caller reads and changes the same state.
	 */
	INSTANCE;

	private boolean isMediaFullScreenNow = false;
	/**
	 * Stays -1 until enterFullScreen runs with a full-screen container set; reset does not clear
	 * it.
	 */
	private int articleIndexForFullScreenMedia = -1;

	ArticleViewComponentContainer articleViewComponentContainer;
	FullScreenViewContainer fullScreenViewContainer;

	/**
	 * Tag on the overlay view, so the overlay can be told apart from the wrapper's other children.
	 */
	public final String FULL_SCREEN_DARK_OVERLAY_TAG = "darkOverLay";

	public void reset() {
		isMediaFullScreenNow = false;
		fullScreenViewContainer = null;
		articleViewComponentContainer = null;
	}

	public boolean isMediaFullScreen() {
		return isMediaFullScreenNow;
	}

	/**
	 * Without a full-screen container this is a no-op and the flag stays as it was.
	 */
	public void exitFullScreen(ViewGroup fullScreenViewWrapper) {
		if (fullScreenViewContainer != null) {
			fullScreenViewContainer.removeFromFullScreen(fullScreenViewWrapper);
			isMediaFullScreenNow = false;
		}
	}

	public void notifyFullScreenClosed() {
		if (articleViewComponentContainer != null) {
			articleViewComponentContainer.onFullScreenClosed(articleIndexForFullScreenMedia);
		}
	}

	public void setContainers(FullScreenViewContainer fullScreenViewContainer, ArticleViewComponentContainer articleViewComponentContainer) {
		this.fullScreenViewContainer = fullScreenViewContainer;
		this.articleViewComponentContainer = articleViewComponentContainer;
	}

	/**
	 * The article container is told first, even when no full-screen container is set; in that case
	 * the index, the wrapper and the flag are left unchanged.
	 */
	public void enterFullScreen(ViewGroup fullScreenViewWrapper, int articleIndex) {
		if (articleViewComponentContainer != null) {
			articleViewComponentContainer.onEnterFullScreen(fullScreenViewWrapper, articleIndex);
		}
		if (fullScreenViewContainer != null) {
			articleIndexForFullScreenMedia = articleIndex;
			fullScreenViewContainer.addToFullScreen(fullScreenViewWrapper);
			isMediaFullScreenNow = true;
		}
	}


	/**
	 * Builds a black layer at alpha 0.5 that fills the wrapper.
	 */
	public void addDarkOverlay(ViewGroup fullScreenViewWrapper, Context context) {

		if (fullScreenViewContainer != null) {

			FrameLayout overlay = new FrameLayout(context);
			overlay.setTag(FULL_SCREEN_DARK_OVERLAY_TAG);
			overlay.setBackgroundColor(context.getResources().getColor(android.R.color.black));
			overlay.setAlpha(0.5f);
			overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Index 0 puts the overlay first among the wrapper's children, so it is drawn beneath
			// the others.
			fullScreenViewWrapper.addView(overlay, 0);
		}
	}
}
