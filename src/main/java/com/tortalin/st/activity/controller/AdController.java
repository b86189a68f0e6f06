/*
 * Opens an ad's target. A plain http launch URL with no phone number goes straight to a browser
 * intent. Every other ad first loads the given URL in an offscreen WebView and shows a spinner
 * while it loads. On the first finished page it starts an SMS composer, a dialer or a view intent.
 * The spinner and its flag are static, so all calls share them.
 */
package com.tortalin.st.activity.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortalin.android.util.QuickUI;
import com.tortalin.st.api.ad.Ad;

import java.net.URLDecoder;

public class AdController {

	public static void launchClick(final Ad ad, final Context context, final String url)
	{
	  	// Only the launch URL and phone number choose this branch; the browser is opened on the
	  	// url argument, not on the launch URL.
	  	if(ad.getLaunchUrl()!=null && ad.getLaunchUrl().startsWith("http://") && ad.getTel() == null){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(browserIntent);
		}else{
			WebView webview = new WebView(context);
			// Reset on each click so that the first page of this new WebView shows the spinner
			// again.
			isShown = false;
		    webview.setWebViewClient(new WebViewClient() {
		    	// onPageFinished fires again for a redirect or a frame; only the first one launches.
		    	boolean launched = false;
		    	@Override
				public void onPageStarted (WebView view, String url, Bitmap favicon) {
		    		super.onPageStarted(view, url, favicon);
		    		if(!isShown){
		    			pb = QuickUI.dialogProgressSpinner(context, "Loading...", true);
		    			pb.show();
		    			isShown = true;
		    		}
				}
		    	
		        @Override
		        public void onPageFinished(WebView view, String url) {
		            super.onPageFinished(view, url);
		            
		            if(isShown){
		            	pb.dismiss();
		            } 
		            if(launched) return;
		            launched = true;
		            
		            if(ad.getLaunchUrl()!=null && ad.getLaunchUrl().startsWith("sms://"))
		            {
		            	// sms://<number>&body=<text>
		            	String launchUrl = ad.getLaunchUrl();
		            	String[] data = launchUrl.substring(6).split("&");
		            	
		            	if(data.length == 0)
		            	{
		            		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl)));
		            		return;
		            	}
		            	
		            	Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", data[0], null));
		            	if(data.length >= 2)
		            	{
		            		String[] msg = data[1].split("=");
		            		// Only msg[1] is read, so any text after a second '=' in the body part
		            		// is dropped, and a part with no '=' adds no body.
		            		if(msg.length>=2)
		            			sendIntent.putExtra("sms_body", URLDecoder.decode(msg[1]));
		            	}
		            	context.startActivity(sendIntent);
		            }
		            else{
		            	// ACTION_DIAL only opens the dialer with the number filled in; it does not
		            	// place the call.
		            	if(ad.getTel() != null)
		            	{
		            		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ad.getTel())));
		            	}
		            	else
		            	{
		            		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		            	}
		            }
		        }
		    });
		    webview.loadUrl(url);
		}
	}

	/**
	 * Shared by every launchClick call; isShown stays true after dismissal until the next
	 * launchClick resets it.
	 */
	static ProgressDialog pb;
	static boolean isShown = false;
}
