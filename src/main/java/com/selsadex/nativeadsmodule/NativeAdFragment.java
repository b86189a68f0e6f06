/*
 * Shows one native ad that the caller hands over through setNativeAd before the view is created.
 * onCreateView picks a layout by the ad's type tag and passes the matching ad view to a populate
 * method. The content and app install populate methods work in two passes: they register each
 * child view found in the layout with the SDK ad view, fill the registered views from the ad's
 * assets, and then bind the ad. The custom template path uses a plain layout, so it records the
 * impression and forwards clicks itself. A missing ad or an unknown type shows an empty content
 * layout and a toast.
 */
package com.selsadex.nativeadsmodule;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.List;

/**
 * Fragment that displays a single native ad (content, app install or custom template).
 */
public class NativeAdFragment extends Fragment {
	
	/**
	 * View references found in the inflated layout. Only the one matching the current ad type is
	 * assigned; the other two stay null.
	 */
	protected NativeAppInstallAdView mNativeAppInstallAdView;
	protected RelativeLayout mNativeCustomTemplateAdView =null;
	protected NativeContentAdView mNativeContentAdView = null;
	
	/**
	 * Ad object and its type tag, read by onCreateView. It is held only in this field and not in
	 * the fragment arguments, so a fragment recreated through the empty constructor starts with it
	 * null and shows the fallback layout.
	 */
	protected AdObjectWithAdTypeInfo adObjectWithAdTypeInfo;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public NativeAdFragment() {
	}


	/**
	 * Every branch inflates with attachToRoot false because the fragment attaches the returned
	 * view to the container itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup rootView = null;
		
		if(this.adObjectWithAdTypeInfo!=null){
			Log.d("NATIVEAD", this.adObjectWithAdTypeInfo.adObject.getClass().toString() );
			// Each cast below relies on adType matching the real class of adObject, for example
			// CONTENT must carry a NativeContentAd, or the cast throws ClassCastException.
			if (this.adObjectWithAdTypeInfo.adType == AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CONTENT) {
				rootView = (ViewGroup) inflater.inflate(
						R.layout.native_ad_layout, container, false);

				mNativeContentAdView = (NativeContentAdView)rootView.findViewById(R.id.nativeContentAdView);
				populateContentAdView((NativeContentAd) this.adObjectWithAdTypeInfo.adObject, mNativeContentAdView);
				
			} else if (this.adObjectWithAdTypeInfo.adType == AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.APPINSTALL) {
				rootView = (ViewGroup) inflater.inflate(
						R.layout.native_app_install_ad_layout, container, false);
				
				mNativeAppInstallAdView = (NativeAppInstallAdView)rootView.findViewById(R.id.nativeAppInstallAdView);
				populateAppInstallAdView((NativeAppInstallAd) this.adObjectWithAdTypeInfo.adObject, mNativeAppInstallAdView );
					
			} else if (this.adObjectWithAdTypeInfo.adType == AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CUSTOM) {
				rootView = (ViewGroup) inflater.inflate(
						R.layout.custom_ad_layout, container, false);

				mNativeCustomTemplateAdView = (RelativeLayout)rootView.findViewById(R.id.nativeCustomTemplateAdView);
				populateCustomAdView((NativeCustomTemplateAd) this.adObjectWithAdTypeInfo.adObject, mNativeCustomTemplateAdView );
			} else {
				// For an unknown type, the content layout is inflated but never populated, so an
				// empty template is shown along with the toast.
				rootView = (ViewGroup) inflater.inflate(
						R.layout.native_ad_layout, container, false);
				Toast.makeText(getActivity(), "Unknown ad type",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// With no ad set, the same unpopulated fallback is used.
			rootView = (ViewGroup) inflater.inflate(
					R.layout.native_ad_layout, container, false);
			Toast.makeText(getActivity(), "adObjectWithAdTypeInfo is null",
					Toast.LENGTH_LONG).show();
		}
		
		return rootView;
	}



	/**
	 * Only delegates to the superclass; the ad views and ad objects are not released here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Pass one registers each child view that exists in the layout; ids missing from the layout
	 * are skipped, so a layout may leave out assets. Pass two reads the views back through the
	 * getters, so only registered views are filled.
	 */
	protected void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView){			
			
			// If either argument is null, the method logs and returns without binding anything.
			if(adView==null){
				Log.e("NATIVEAD", "adview null error 1704");
			} else if(nativeAppInstallAd==null){
				Log.e("NATIVEAD", "nativeAppInstallAd null error 17042");
				
			} else{

				if(adView.findViewById(R.id.appinstall_headline)!=null){
					adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
				}
				
				if(adView.findViewById(R.id.appinstall_image)!=null){
					adView.setImageView(adView.findViewById(R.id.appinstall_image));
				}
				
				if(adView.findViewById(R.id.appinstall_body)!=null){
					adView.setBodyView(adView.findViewById(R.id.appinstall_body));
				}
				
				if(adView.findViewById(R.id.appinstall_call_to_action)!=null){
					adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
				}
				
				if(adView.findViewById(R.id.appinstall_app_icon)!=null){
					adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
				}
				
				if(adView.findViewById(R.id.appinstall_price)!=null){
					adView.setPriceView(adView.findViewById(R.id.appinstall_price));
				}

				if(adView.findViewById(R.id.appinstall_stars)!=null){
					adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
				}
								
				if(adView.findViewById(R.id.appinstall_store)!=null){
					adView.setStoreView(adView.findViewById(R.id.appinstall_store));
				}
						
				// The casts assume the layout uses a TextView for headline, body, price and store,
				// and a Button for the call to action.
				if(adView.getHeadlineView()!=null){
					((TextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
				}
								
				if(adView.getBodyView()!=null){ 
					((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
					
				}
					
				if(adView.getPriceView()!=null){ 
					((TextView)adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
					
				}
				
				if(adView.getStoreView()!=null){ 
					((TextView)adView.getStoreView()).setText(nativeAppInstallAd.getStore());
					
				}
								
				if(adView.getCallToActionView()!=null){ 
					((Button)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
				}
				
				if(adView.getIconView()!=null){ 
					((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
				}
					
				// The star rating is checked for null before it is unboxed with floatValue.
				if(adView.getStarRatingView()!=null && nativeAppInstallAd.getStarRating()!=null){ 
					((RatingBar)adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
				}
				
				// Only the first image is shown; with three images, images.get(0) is used and the
				// rest are ignored.
				List<NativeAd.Image> images = nativeAppInstallAd.getImages();
				if(images.size()>0){
						if(adView.getImageView()!=null){ 
							((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
						}
				}

		
				// The ad is bound only after all asset views are registered and filled.
				adView.setNativeAd(nativeAppInstallAd);
			}
				
				
	}
	
	/**
	 * Uses the same two-pass pattern as the app install method, with logo and advertiser views in
	 * place of icon, price, store and stars.
	 */
	protected void populateContentAdView(NativeContentAd nativeContentAd,
			 NativeContentAdView adView) {
			
			if(adView==null){
				Log.e("NATIVEAD", "adview null error 1705");
			} else if(nativeContentAd==null){
				Log.e("NATIVEAD", "nativeContentAd null error 17052");
				
			}  else{
				
				if(adView.findViewById(R.id.contentad_headline)!=null){
					adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
				}
				
				if(adView.findViewById(R.id.contentad_image)!=null){
					adView.setImageView(adView.findViewById(R.id.contentad_image));
				}
				
				if(adView.findViewById(R.id.contentad_body)!=null){
					adView.setBodyView(adView.findViewById(R.id.contentad_body));
				}
				
				if(adView.findViewById(R.id.contentad_call_to_action)!=null){
					adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
				}
				
				if(adView.findViewById(R.id.contentad_logo)!=null){
					adView.setLogoView(adView.findViewById(R.id.contentad_logo));
				}
				
				if(adView.findViewById(R.id.contentad_advertiser)!=null){
					adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
				}
				
				
					if(adView.getHeadlineView()!=null){
						((TextView) adView.getHeadlineView()).setText(nativeContentAd
							.getHeadline());
					}
				
					if(adView.getBodyView()!=null){
						((TextView) adView.getBodyView()).setText(nativeContentAd
							.getBody());
					}
						
					if(adView.getCallToActionView()!=null){
						((TextView) adView.getCallToActionView())
							.setText(nativeContentAd.getCallToAction());
					}

					if(adView.getAdvertiserView()!=null){
						((TextView) adView.getAdvertiserView())
							.setText(nativeContentAd.getAdvertiser());
					}

					// The image list is checked for null before its size is read.
					List<NativeAd.Image> images = nativeContentAd.getImages();
					if(images!=null){
						if (images.size() > 0 && adView.getImageView()!=null) {							
								((ImageView) adView.getImageView())
								.setImageDrawable(images.get(0).getDrawable());
							
						}
					}

					// When the ad has no logo, the logo view is hidden with GONE so the layout
					// collapses around it.
					NativeAd.Image logoImage = nativeContentAd.getLogo();
					if(logoImage!=null){
						if(adView.getLogoView()!=null){ 
							((ImageView) adView.getLogoView()).setImageDrawable(logoImage
								.getDrawable());
						}
					} else{
						adView.getLogoView().setVisibility(View.GONE);
					}
				
				adView.setNativeAd(nativeContentAd);
			}
				
	}
	
	/**
	 * A plain RelativeLayout carries no SDK tracking, so this method records the impression itself
	 * and routes image clicks to the ad.
	 */
	protected void populateCustomAdView(final NativeCustomTemplateAd nativeCustomTemplateAd, RelativeLayout adView) {
        
        if (adView == null) {
            Log.e("NATIVEAD", "adview null error 1706");
        } else if (nativeCustomTemplateAd == null) {
            Log.e("NATIVEAD", "nativeCustomTemplateAd null error 17062");
        } else {
        	ImageView adImageView = (ImageView) adView
                .findViewById(R.id.adImage);
            
            // The impression is recorded as soon as the view is populated, before the image
            // drawable is set.
            nativeCustomTemplateAd.recordImpression();
            // "Image" must match the asset name in the template; the click handler passes the same
            // name to performClick.
            NativeAd.Image img = nativeCustomTemplateAd.getImage("Image");
                        
            if(adImageView !=null && img!=null){
            	adImageView.setImageDrawable(img.getDrawable());
            }
            
            adImageView.setOnClickListener(new View.OnClickListener() {
            	 
                @Override
                public void onClick(View v) {
                	// Forwards the tap to the SDK as a click on the "Image" asset.
                	nativeCustomTemplateAd.performClick("Image");
                }
            });
        }
    }

	/**
	 * Must be called before the fragment's view is created, because onCreateView reads the value
	 * only once.
	 */
	public void setNativeAd( AdObjectWithAdTypeInfo nativeAd ) {
		this.adObjectWithAdTypeInfo = nativeAd;
	}

}
