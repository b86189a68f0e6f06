package com.valtalia.enews.activities.pageview.digital.span;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The Class PageWebView extends WebView
 * with some additional features, such as:
 *	- content ready event
 *	- scroll event
 */
public class PageWebView extends WebView{

	// If attached
	public boolean attached = false;
    // Whether rendering has completed
    public boolean renderComplete = false;

	/**
	 * Enables JavaScript and keeps a reference to the client
	 * if it is a FullscreenChromeClient.
	 *
	 * @param client The WebChromeClient.
	 */
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// JavaScript is switched on for any client, even null; chromeClient is replaced only by a
		// FullscreenChromeClient and otherwise keeps its earlier value.
		getSettings().setJavaScriptEnabled(true);
		if (client instanceof FullscreenChromeClient) this.chromeClient = (FullscreenChromeClient) client;
		super.setWebChromeClient(client);
	}

	@Override
	public void invalidate() {
		super.invalidate();
		// This fires on every invalidation once the view is attached and has laid-out content
		// (height above zero), so onContentReady can arrive many times and listeners must tolerate
		// repeats.
		if (attached && this.getContentHeight() > 0 && listener != null) {
			listener.onContentReady();
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Set before the superclass call, so invalidations during attachment already count as
		// attached.
		this.attached = true;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		this.attached = false;
		super.onDetachedFromWindow();
	}

	/**
	 * Instantiates a new page web view.
	 */
	public PageWebView(Context context) {
		super(context);

	}

	/**
	 * Checks if is attached.
	 *
	 * @return true, if is attached
	 */
	public boolean isAttached() {
		return this.attached;
	}
	
	public FullscreenChromeClient chromeClient;


	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Forwarded only after the superclass has handled the scroll.
		if (listener != null) listener.onScrolled(l, t, oldl, oldt);
	}

	public PageWebViewListener listener;

	public void setListener(PageWebViewListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving pageWebView events.
	 * It is registered with setListener.
	 */
	public interface PageWebViewListener{

		/**
		 * On content ready.
		 */
		public void onContentReady();

		/**
		 * On scrolled.
		 *
		 * @param l the current horizontal scroll origin
		 * @param t the current vertical scroll origin
		 * @param oldl the previous horizontal scroll origin
		 * @param oldt the previous vertical scroll origin
		 */
		public void onScrolled(int l, int t, int oldl, int oldt);


	}

    public void setRenderComplete(boolean renderComplete) {
        this.renderComplete = renderComplete;
    }
	
}
