/*
 * Runs the home screen. onCreate builds the ad, weather, stock and article-list controllers,
 * installs the app config and starts a login. The login listener posts to mLoadArticlesHandler on
 * success, failure or exception alike; that handler starts the API and then loads articles.
 * Pulling to refresh on the list or the photo grid asks the article controller to refresh, and its
 * "sectionUpdate" event passes through mSectionUpdateHandler to mCompletedRefreshTask, which stops
 * the spinner. While resumed, a repeating task on mHandler swaps the weather and stock widgets,
 * and each resume also attempts push registration. onStart and onStop bracket a Flurry session
 * that logs carrier details.
 */
package com.tortalin.st.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.tortalin.android.app.AppConfig;
import com.tortalin.android.event.Event;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.activity.controller.ArticleListController;
import com.tortalin.st.activity.controller.FullPageAdController;
import com.tortalin.st.activity.controller.StockIconController;
import com.tortalin.st.activity.controller.WeatherIconController;
import com.tortalin.st.api.article.ArticleCategory;
import com.tortalin.st.api.article.ArticleCategoryAdapter;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.ldap.AuthController;
import com.tortalin.st.ldap.AuthControllerListener;
import com.tortalin.st.ldap.LDAPManager;
import com.tortalin.st.push.Config;
import com.tortalin.st.push.DeviceRegistrar;
import com.tortalin.st.push.Prefs;
import com.tortalin.st.settings.SettingsActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.c2dm.C2DMessaging;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class HomeActivity extends FragmentActivity {

	private static final String ACTIVITY_TAG = "HomeActivity";


	/**
	 * These controllers stay null until onCreate assigns them, so the Runnables and handlers below
	 * must only run after onCreate.
	 */
	private FullPageAdController mFullPageAdController = null;
	private WeatherIconController mWeatherIconController = null;
	private StockIconController mStockIconController = null;
	private ArticleListController mArticleListController = null;
	/**
	 * Last login state this screen acted on. The auth listener sets it, and onResume compares it
	 * with STAppConfig so articles reload only when the state changed while the screen was away.
	 */
	private boolean mIsAuthenticated = false;
	/**
	 * Passed to showDialog; onCreateDialog builds the add-account dialog under case 0, which is
	 * this value.
	 */
	final private int DIALOG_ADD_ACCOUNT = 0;
	private AuthController mAuthController;


	/**
	 * Main-thread handler shared by the widget rotation and the refresh-completion task; onPause
	 * removes only the rotation task.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Chooses which header widget to show. When both widgets have data and are enabled it toggles
	 * between them. When only one qualifies it shows that one. Otherwise it hides both. It then
	 * reschedules itself, so while resumed it runs every 5000 ms.
	 */
	private Runnable mRotateWidgetTask = new Runnable() {

		@Override
		public void run() {
			View weatherWidgetView = findViewById(R.id.home_weather_widget_view);
			View stockWidgetView = findViewById(R.id.home_stock_widget_view);

			// Example: both are ready and enabled and weather is visible, so stock is shown; 5 s
			// later weather is shown again.
			if(mWeatherIconController.isDataReady() && STAppConfig.getInstance().getWeatherWidgetEnabled() && mStockIconController.isDataReady() && STAppConfig.getInstance().getMarketWidgetEnabled()) {
				if(weatherWidgetView.getVisibility() != View.VISIBLE) {
					Log.d("DEBUG", "rotating widget to weather");
					weatherWidgetView.setVisibility(View.VISIBLE);
					stockWidgetView.setVisibility(View.GONE);
				} else {
					Log.d("DEBUG", "rotating widget to stock");
					weatherWidgetView.setVisibility(View.GONE);
					stockWidgetView.setVisibility(View.VISIBLE);
				}
			} else if(mWeatherIconController.isDataReady() && STAppConfig.getInstance().getWeatherWidgetEnabled()) {
				stockWidgetView.setVisibility(View.GONE);
				weatherWidgetView.setVisibility(View.VISIBLE);
				Log.d("DEBUG", "rotating widget to stock");
			} else if (mStockIconController.isDataReady() && STAppConfig.getInstance().getMarketWidgetEnabled()) {
				stockWidgetView.setVisibility(View.VISIBLE);
				weatherWidgetView.setVisibility(View.GONE);
				Log.d("DEBUG", "rotating widget to stock");
			} else {
				weatherWidgetView.setVisibility(View.GONE);
				stockWidgetView.setVisibility(View.GONE);
			}

			// Removing before re-posting keeps a single pending copy, even though onResume posts
			// another one at 500 ms on every resume.
			mHandler.removeCallbacks(this);
			mHandler.postDelayed(this, 5000);
		}

	};

	/**
	 * Ends the pull-to-refresh state on whichever view fits the selected category. The first
	 * element of the adapter's selected child is read as an ArticleCategory. "PHOTOS" (compared
	 * after upper-casing) stops the photo grid; any other category stops the article list. With no
	 * adapter, nothing happens.
	 */
	private Runnable mCompletedRefreshTask = new Runnable() {
		@Override
		public void run() {
			ExpandableListView expListView = (ExpandableListView) findViewById(R.id.slider_expandable_list_view);
			ArticleCategoryAdapter adapter = (ArticleCategoryAdapter) expListView.getExpandableListAdapter();

			// Minutes are not zero-padded with this pattern, so 3:05 PM prints as "3:5:PM".
			SimpleDateFormat sdf = new SimpleDateFormat("d MMM y h:m:a");
			if (adapter != null) {
				ArticleCategory category = (ArticleCategory) adapter.getChild(adapter.getSelectGroup(), adapter.getSelectIndex()).get(0);
				if (category.getCategory().toUpperCase().equals("PHOTOS")) {
					PullToRefreshGridView gridview = (PullToRefreshGridView) findViewById(R.id.photos_grid);
					gridview.onRefreshComplete();
					gridview.setLastUpdated("Last Updated: " + sdf.format(new Date()));
				} else {
					PullToRefreshListView listview = (PullToRefreshListView) findViewById(R.id.home_article_list_view);
					listview.onRefreshComplete();
					listview.setLastUpdated("Last Updated: " + sdf.format(new Date()));
				}
			}
		}
	};

	/**
	 * Rather than touching views here, the observer forwards the event as a Handler message, so
	 * the work runs on the thread that owns mSectionUpdateHandler.
	 */
	private Observer mSectionUpdateObserver = new Observer() {
		public void update(Observable observable, Object data) {
			if (Event.equals(data, "sectionUpdate"))
				mSectionUpdateHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Debounces completion: several section updates arriving within 500 ms collapse into one run
	 * of mCompletedRefreshTask.
	 */
	private Handler mSectionUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHandler.removeCallbacks(mCompletedRefreshTask);
			mHandler.postDelayed(mCompletedRefreshTask, 500);
		}
	};

	private AuthControllerListener mAuthListener = new AuthControllerListener() {
		@Override
		public void onLoginSuccess() {
			super.onLoginSuccess();

			// Greeting is picked from the 0 to 23 hour: below 12 is morning, 12 to 18 is
			// afternoon, and 19 or later is evening. For example, hour 18 gives "afternoon" and
			// hour 19 gives "evening".
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			Log.e("TIME", String.valueOf(hour));
			String time = "morning";

			
			if(hour >= 12 && hour <19)
				time = "afternoon";
			else if(hour >= 19)
				time = "evening";

			mIsAuthenticated = true;
			QuickUI.toastShort(HomeActivity.this, "Good "+time+" "+STAppConfig.getInstance().getAuthenticatedUser()+"!");
			mLoadArticlesHandler.sendEmptyMessage(0);
			
		}

		@Override
		public void onLoginFailed() {
			super.onLoginFailed();
			mIsAuthenticated = false;
			QuickUI.toast(HomeActivity.this,
					"You've been logged out. Please login again.");
			mLoadArticlesHandler.sendEmptyMessage(0);
		}

		@Override
		public void onException(Exception e) {
			// LDAPManager.NoCredentialException is passed over quietly. Any other exception is
			// toasted through mExceptionHandler and printed. Articles load in both cases.
			if (!(e instanceof LDAPManager.NoCredentialException)) {
				Message msg = new Message();
				msg.obj = e;
				mExceptionHandler.sendMessage(msg);
				e.printStackTrace();
			}
			mLoadArticlesHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Shows the message of an Exception carried in msg.obj; any other payload is ignored.
	 */
	private Handler mExceptionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof Exception)
				QuickUI.toast(HomeActivity.this, "Error: "	+ ((Exception) msg.obj).getMessage());
		}
	};

	/**
	 * Two steps: startupAPI runs first, and articles load only when it sends a message to the
	 * inner handler.
	 */
	private Handler mLoadArticlesHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			STAppConfig.getInstance().startupAPI(HomeActivity.this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					mArticleListController.load();
				}
			});
		}
	};

	/**
	 * Set by the first Registration call. After that, later calls from onResume or
	 * onActivityResult do nothing for the rest of this activity instance.
	 */
	private boolean mPendingAuth = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		mFullPageAdController = new FullPageAdController(this);
		mWeatherIconController = new WeatherIconController(this);
		mStockIconController = new StockIconController(this);
		mArticleListController = new ArticleListController(this);

		// We pass ST specifics of AppConfig to our API
		AppConfig.initConfig(new STAppConfig(this));

		// Login starts only after AppConfig.initConfig, because the listener callbacks read
		// STAppConfig.getInstance().
		mAuthController = new AuthController(this);
		mAuthController.login(mAuthListener);


		PullToRefreshListView listview = (PullToRefreshListView) findViewById(R.id.home_article_list_view);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mArticleListController.refreshArticles();

			}
		});

		// Subscribes to the article manager so that section updates end the refresh indicators.
		mArticleListController.getArticleAPIManager().addObserver(mSectionUpdateObserver);

		PullToRefreshGridView gridview = (PullToRefreshGridView) findViewById(R.id.photos_grid);
		gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mArticleListController.refreshArticles();
			}
		});
		
		// When opened with an "artid" extra, this screen hands the id to PushArticleActivity and
		// finishes, skipping the splash ad. The login started above has already begun by then.
		if(this.getIntent().getStringExtra("artid") != null) {
			String artId = this.getIntent().getExtras().getString("artid");
			Intent articleIntent = new Intent(this, PushArticleActivity.class).putExtra("artid", artId);
			startActivity(articleIntent);
			finish();
		} else
			mFullPageAdController.loadSplashAd();	
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
		Map<String, String> flurryParameters = new HashMap<String, String>();
		flurryParameters.put("page", "HomeActivity");
		FlurryAgent.logEvent(ACTIVITY_TAG, flurryParameters);

		// Carrier Data tracking
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		final String networkOperatorName = tm.getNetworkOperatorName();
		final String networkOperator = tm.getNetworkOperator();

		// Carrier connection type 3G/4G/etc.
		final String networkType = Integer.toString(tm.getNetworkType());

		// Can be used to detect roaming
		final String simCountryIso = tm.getSimCountryIso();
		final String simOperator = tm.getSimOperator();
		final String networkCountryIso = tm.getNetworkCountryIso();
		Map<String, String> flurryInfo = new HashMap<String, String>();
		flurryInfo.put("networkOperatorName", networkOperatorName);
		flurryInfo.put("networkOperator", networkOperator);
		flurryInfo.put("simCountryIso", simCountryIso);
		flurryInfo.put("simOperator", simOperator);
		flurryInfo.put("networkCountryIso", networkCountryIso);
		flurryInfo.put("networkType", networkType);

		// Send event every session
		FlurryAgent.logEvent("CarrierInfo_Startup", flurryInfo);

		// Unique download event on first launch
		SharedPreferences pref = getSharedPreferences("PREFS_PRIVATE",Context.MODE_PRIVATE);
		Boolean saved = pref.getBoolean("CarrierInfo_UniqueDownload", false);
		if (!saved) {
			FlurryAgent.logEvent("CarrierInfo_UniqueDownload", flurryInfo);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putBoolean("CarrierInfo_UniqueDownload", true);
			prefEditor.commit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume: with no Google account it shows the add-account dialog, otherwise
		// it registers.
		Regisite();

		mHandler.postDelayed(mRotateWidgetTask, 500);

		//reload articles
		if(mIsAuthenticated !=	 STAppConfig.getInstance().isAuthenticated()) {
			mIsAuthenticated = STAppConfig.getInstance().isAuthenticated();
			mArticleListController.load();
		}


		mArticleListController.refreshAds();
	}
	
	@Override
	protected void onPause() {
		// Stops the widget rotation while paused; onResume posts it again.
		mHandler.removeCallbacks(mRotateWidgetTask);
		
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clears before inflating, because this runs each time the menu is prepared and would
		// otherwise add duplicate items.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturn = false;
        
        // Archive and settings are handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.home_menu_archive_item:
                mArticleListController.showArchiveDialog();
                bReturn = true;
                break;
            case R.id.home_menu_settings_item:
                startActivity(new Intent(this, SettingsActivity.class));
                bReturn = true;
                break;
            default:
                bReturn = super.onOptionsItemSelected(item);
		}

		return bReturn;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		// The OK button opens the system add-account screen with request code 0. onActivityResult
		// handles the outcome.
		case(0):
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			AlertDialog alert;
			builder.setTitle("Call");
			builder.setMessage("There are no accounts setup on this phone,Add an account to allow News Reader to receive push notifications");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent addAccountIntent = new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT);
					startActivityForResult(addAccountIntent, 0);
				}
			});
			builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();					
				}

			});
			alert = builder.create();
			dialog = alert;
			break;
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// Only request code 0 with RESULT_OK leads to registration; a cancelled add-account does
		// nothing.
		if(resultCode == RESULT_OK)
		{
			if (requestCode == 0) {
				Registration();
			}
		}
	} 

	/**
	 * Collects the names of accounts whose type is "com.google". The result is an empty array when
	 * there are none.
	 */
	private String[] getGoogleAccounts() {
		ArrayList<String> accountNames = new ArrayList<String>();
		AccountManager am = AccountManager.get(this);
		Account[] accounts = am.getAccounts();
		for(Account account:accounts)
		{
			if(account.type.equals("com.google")) {
				accountNames.add(account.name);
			}
		}
		String[] accountStrings = new String[accountNames.size()];

		accountNames.toArray(accountStrings);
		return accountStrings;
	}

	private void Regisite() {
		Prefs.get(this);
		String[] accountStrings = getGoogleAccounts();
		if(accountStrings.length == 0) {

			showDialog(DIALOG_ADD_ACCOUNT);
		} else {
			Registration();
		}

	}

	/**
	 * If a C2DM registration id is already stored and non-empty, it is sent to the server only
	 * when push notifications are enabled in the config. Otherwise a new registration is requested
	 * with the configured sender. Either way mPendingAuth becomes true.
	 */
	private void Registration() {

		if (!mPendingAuth) {
			String regId = C2DMessaging.getRegistrationId(this);
			if (regId != null && !"".equals(regId)) {
				if (STAppConfig.getInstance().getPushNotification())
					DeviceRegistrar.registerWithServer(this, regId);
			} else {
				C2DMessaging.register(this, Config.C2DM_SENDER);
			}
			mPendingAuth = true;
		}
	}

}
