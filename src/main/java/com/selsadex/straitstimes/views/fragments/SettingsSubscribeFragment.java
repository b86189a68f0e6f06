/*
 * Shows the subscription offers screen and sends each tap to the matching place. onCreateView
 * inflates the layout, applies fonts and the strike-through price, and registers this fragment as
 * the click listener. onClick uses those listeners to close the host activity, open the FAQ in a
 * browser, load the package page in an in-app WebView with the device ID, or open the login
 * screen. onResume sends analytics page data every time the screen comes back to the front.
 * onClick compares against a view reference stored by onCreateView, so it depends on that method
 * having run first.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.LdapLoginActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import org.json.JSONObject;

public class SettingsSubscribeFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = SettingsSubscribeFragment.class.getSimpleName();

    /**
     * Kept as a field because onClick matches the title area by object identity, not by view ID.
     */
    View _toolbarTitleLayout;
    STTextView _toolbarTitleText;

    Button btn_alldigital_monthly;
    Button btn_allinone_monthly;
    /**
     * Passes the URL to any app that handles ACTION_VIEW. Exceptions are caught and printed, so a
     * device with no such app (ActivityNotFoundException) does not crash on the tap.
     */
    private void launchInBrowser(String strUrl) {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
            startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds two JSON payloads for the page-view tag. The tree data holds the Subscriptions level
     * and the page name. The custom data adds the visitor type, a FREE content category, the
     * Lotame profile ID and the Android ID. Any exception, such as a JSONException from put, is
     * printed and the screen keeps working without the tag.
     */
    private void trackTag(){
        try{
            JSONObject treeData = new JSONObject();
            treeData.put(AtiHandler.TreeDataKey.LEVEL2.toString(),AtiHandler.Level2.SUBSCRIPTIONS.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(),"Subscription");
            JSONObject customData = new JSONObject();
            customData.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), "Subscription")
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
            // The custom data is set on the tracker, and configure is then called on the returned
            // object with the tree data.
            StraitsTimesApp.getTracker().setData(customData).configure(treeData);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The title area is checked first and returns at once, so it never reaches the ID switch
        // below.
        if (view  == _toolbarTitleLayout) {
            getActivity().finish();
            return;
        }
        switch (view.getId()) {
        case R.id.tv_faqs:
            launchInBrowser("http://www.newsshop.example/eshop/?r=site/faq#st");
            break;
        // Both plan buttons share one case, so they open the same package page.
        case R.id.btn_allinone_monthly:
        case R.id.btn_alldigital_monthly:
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // Two %s slots: the first gets the fixed utm_content tag and the second gets the
            // device's Android ID as deviceId.
            intent.putExtra("WEB_URL", String.format("https://www.newsshop.example/eshop/?r=products/newsubscriptionpackages&pcode=st&utm_campaign=st_subcription&utm_medium=referral&utm_source=app-st&utm_content=%s&deviceId=%s","subscribebutton-menu-aphone",android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)));
            intent.putExtra("WEB_TITLE",getString(R.string.app_title));
            startActivity(intent);
            break;
        // This view gets a listener only for non-subscribers (see onCreateView), so only they
        // reach this case.
        case R.id.tv_already_subscribed:
        	//for Subscribers
        	Intent intentLogin = new Intent(getActivity(), LdapLoginActivity.class);
        	startActivity(intentLogin);
        	break;
        default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_subscribe, container, false);
        _toolbarTitleLayout = view.findViewById(R.id.title_layout);

        TextView tvPrice = (TextView) view.findViewById(R.id.tv_allinone_price_usual);
        // OR-ing the flag keeps the existing paint flags and adds strike-through, which crosses
        // out the usual price.
        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        
        ((STTextView)view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.settings_subscription).toUpperCase());
        
        // The string resource holds HTML markup, and fromHtml turns it into styled text. The whole
        // TextView is clickable and goes to the tv_faqs case in onClick.
        Spanned faqs= Util.fromHtml(getString(R.string.settings_subscription_faqs));
        TextView tv = (TextView) view.findViewById(R.id.tv_faqs);
        tv.setText(faqs);
        tv.setOnClickListener(this);

        btn_allinone_monthly = (Button) view.findViewById(R.id.btn_allinone_monthly);
        btn_alldigital_monthly = (Button) view.findViewById(R.id.btn_alldigital_monthly);
        
    	
        // Stored in a field so the custom font can be applied to it below.
        _toolbarTitleText = (STTextView) view.findViewById(R.id.tv_title);
        _toolbarTitleText.setText(getResources().getString(R.string.settings_subscription).toUpperCase());

        _toolbarTitleLayout.setOnClickListener(this);
        
        TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf",
                _toolbarTitleText);

        TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf",
        		btn_allinone_monthly);
        TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf",
        		btn_alldigital_monthly);
        
        btn_allinone_monthly.setOnClickListener(this);
        btn_alldigital_monthly.setOnClickListener(this);
        
        // Subscribers have the "already subscribed" link hidden. Everyone else gets it wired to
        // onClick.
        if(Login.isSubscriber(getActivity())){
        	view.findViewById(R.id.tv_already_subscribed).setVisibility(View.GONE);
        }else{
        	view.findViewById(R.id.tv_already_subscribed).setOnClickListener(this);
        }
        
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the WebView or the login screen sends the page
        // tag again.
        trackTag();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
