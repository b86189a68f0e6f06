/*
 * Presents the e-paper covers as a swipeable pager and opens a day's edition when a cover is
 * tapped. onCreateView gets the cover list from the cache or from the server, depending on a
 * session flag. loadPDFCoverView stores that list, queues downloads of missing cover images into
 * per-date folders, and then, on the UI thread, builds the pager and starts background ad cleanup.
 * The pager holds one PDFSummaryFragment per cover, and PageChangeListener keeps the day and date
 * labels in step with the current page. mCoverPageList is shared by the pager, the listener and
 * the tap handler, so it must be filled before any of them run.
 */
package com.selsadex.straitstimes.views.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.PdfCover;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.pdfdownload_st.download.AutoDeleteOldPapers;
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.testjson.DownloadPdf;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IPdfCoverListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.common.SingleFragmentActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.pdf.classifeddb.DataBaseManager;
import com.selsadex.straitstimes.pdf.util.PDFUtil;
import com.selsadex.straitstimes.pdf.views.PDFDetailsActivity;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.RedemptionHandler;
import com.selsadex.straitstimes.views.activities.LdapLoginActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.pdf.SPHViewPager;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class PdfCoverFragment extends BaseMainFragment {
	private static final String TAG = PdfCoverFragment.class.getSimpleName();
	/**
	 * Extra keys for PDFDetailsActivity. That activity must read these same strings.
	 */
	final String INTENT_PARAM_DATE = "intent_param_date";
	final String INTENT_FOLDER_DATE = "intent_folder_date";
	final String INTENT_DISPLAY_DATE = "intent_display_date";
	final String INTENT_LATEST_COVER_DATE = "intent_latest_cover_date";
	public static final String SESSION_PDF_COVER = "KEY_PDF_COVER";
	private STTextView mTextViewCoverDay = null;
	private TextView mTextViewCoverDate = null;
	private File mPdfFolder = null;
	private File mSdCard = null;
	private PageChangeListener mPageChangeListener = null;
	private boolean mIsIndexPage = true;
	private SPHViewPager mCoverViewPager = null;
	private PagerAdapter mPagerAdapter = null;
	private GestureDetector mTapGestureDetector;
	/**
	 * Covers in display order. Index 0 is treated as the latest edition, and pager positions index
	 * directly into this list.
	 */
	private List<PdfCover> mCoverPageList;
	private DataBaseManager mDBManager;
	/**
	 * Publication date of the first cover, which is passed to the details screen with every tap.
	 */
	private String mLatestCoverDate;
	private String mPdfArchivePagePath;
	
	public PdfCoverFragment() {
	}

	public static PdfCoverFragment newPdfCoverFragment() {
		PdfCoverFragment coverFragment = new PdfCoverFragment();
		return coverFragment;
	}

	@Override
	public int getUniqueId() {
		return R.layout.fragment_pdf_cover;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pdf_cover, container, false);
		mCoverViewPager = (SPHViewPager) rootView.findViewById(R.id.coverViewPager);
		mTextViewCoverDate = (TextView) rootView.findViewById(R.id.coverPageDate);
		mTextViewCoverDay = (STTextView) rootView.findViewById(R.id.coverPageDay);
		// Used to delete older ads
		mDBManager = DataBaseManager.getInstance(getActivity());
		// Root of external storage. Cover images live under root/FEED_TAG_ROOT_FOLDER/date
		// folder/coverpages/cover.jpeg, and loadPDFCoverView and initialiseViewPager both build
		// this path, so the two must stay in step.
		mSdCard = Environment.getExternalStorageDirectory();
		mTapGestureDetector = new GestureDetector(getActivity(), new TapGestureListener());
		mCoverViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Taps reach the gesture detector only while the fragment is attached. Returning
				// false leaves the event to the pager, so swipes still work.
				if (isAdded()) {
					mTapGestureDetector.onTouchEvent(event);
				}
				return false;
			}
		});
		
		// Use cached covers, fetch from the server, or fall back to the cache when offline
		if (!isNeedToFetchPdfCover() && mCoverPageList != null && mCoverPageList.size() != 0) {
			mCoverPageList = CacheManager.getInstance(getActivity()).getAllPdfCovers();
			loadPDFCoverView(mCoverPageList);
		} else {
			if (Util.isNetworkAvailable(getActivity())) {
				String sUrl = String.format("https://pdf.newsportal.example/mobileapi/api/pdf/cover?token=%s", Util.getToken());
				STFoundationKitManager.getInstance(getActivity()).getPdfCoverDataFromServer(sUrl,
						new IPdfCoverListener() {

							@Override
							public void onSuccess(@Nullable List<PdfCover> pdfList) {
								// Storing false under SESSION_PDF_COVER makes
								// isNeedToFetchPdfCover report that no fetch is needed for as long
								// as that value stays in the session.
								STAppSession.getInstance(getActivity()).cacheValue(SESSION_PDF_COVER, false,
										1800000L, true);
								// Only a non-empty result replaces the cached covers.
								// loadPDFCoverView then ignores a null list, while an empty list
								// produces an empty pager.
								if (pdfList != null && !pdfList.isEmpty()) {
									CacheManager.getInstance(getActivity()).insertPdfCovers(pdfList);
								}
								loadPDFCoverView(pdfList);
							}

							@Override
							public void onFail(String failString) {
								// On failure, the cached covers are shown instead, but only if the
								// fragment is still attached.
								if (isAdded()) {
									loadPDFCoverView(CacheManager.getInstance(getActivity()).getAllPdfCovers());
								}
							}

						});
			} else {
				mCoverPageList = CacheManager.getInstance(getActivity()).getAllPdfCovers();
				loadPDFCoverView(mCoverPageList);
			}
		}
		
		return rootView;
	}
	
	
	
	/**
	 * Returns true when no flag is cached (null) or the flag is true, so a missing session entry
	 * forces a server fetch.
	 */
	private boolean isNeedToFetchPdfCover() {
		Boolean isNeedToRefresh = STAppSession.getInstance(getActivity()).getCachedValue(SESSION_PDF_COVER,
				Boolean.class);

		return isNeedToRefresh == null || isNeedToRefresh;
	}

	
	private void loadPDFCoverView(List<PdfCover> pdfList) {
		// Does nothing when detached or given null, which keeps a callback that arrives after
		// detaching from touching the views.
		if (isAdded() && pdfList != null) {
			// Delete papers older than 7 days
			AutoDeleteOldPapers.instance.deletePapersOlderThanOneWeekInBackground(getActivity());
			mCoverPageList = pdfList;
			// Dates are collected in list order for the ad cleanup that runs after the pager is
			// built.
			final String[] datearray = new String[mCoverPageList.size()];
			for (PdfCover cover : mCoverPageList) {
				String pubDate = cover.getPubDate();
				datearray[mCoverPageList.indexOf(cover)] = pubDate;
				String coverUrl = cover.getCover();
				String pdfFolderDateFormat = PDFUtil.getPdfCoverDateFormat(cover.getPubDate());
				mPdfFolder = new File(mSdCard.getAbsolutePath() + "/"
						+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + pdfFolderDateFormat
						+ "/coverpages");
				String folderPath = mPdfFolder.toString();
				File folder = new File(folderPath + "/cover.jpeg");

				// Remove a leftover directory occupying the cover image path
				if (folder.exists() && folder.isDirectory()) {
					File[] files = folder.listFiles();
					if (files != null && files.length == 0) {
						folder.delete();
					} else {
						for (File f : files) {
							f.delete();
						}
						folder.delete();
					}
				}

				String fileName = "cover.jpeg";
				DownloadFile sectionDownloadFile = new DownloadFile(coverUrl, folderPath, fileName, null,
						pdfFolderDateFormat);

				// A download is queued only when checkIfExistOnSdCard reports false, so covers
				// already on storage are not fetched again.
				if (!sectionDownloadFile.checkIfExistOnSdCard()) {
					DownloadPdf.getInstance().downloadPriorityCover(sectionDownloadFile);
				}
			}
			// Pager and label updates must run on the main thread, and this method can be reached
			// from the server listener callback.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initialiseViewPager(mCoverPageList);
					deleteAdsOlderThanLastCoverDate(datearray);
				}
			});
		}
	}

	/**
	 * Builds one PDFSummaryFragment per cover, each with its URL and local file path. The first
	 * cover also sets the header labels and mLatestCoverDate.
	 */
	private void initialiseViewPager(List<PdfCover> mCoverPageList) {
		if (isAdded()) {
			List<Fragment> fragments = new Vector<Fragment>();
			for (int i = 0; i < mCoverPageList.size(); i++) {
				Fragment pdfSummaryFragment = Fragment.instantiate(getActivity(), PDFSummaryFragment.class
						.getName());
				Bundle args = new Bundle();
				try {

					String url = mCoverPageList.get(i).getCover();
					if (i == 0) {
						String pubDate = mCoverPageList.get(i).getPubDate();
						mTextViewCoverDay.setText(Util.getPdfCoverDay(pubDate));
						mTextViewCoverDate.setText(Util.getPdfCoverDate(pubDate));
						// As first cover in list
						mLatestCoverDate = mCoverPageList.get(i).getPubDate();
					}
					mPdfFolder = new File(mSdCard.getAbsolutePath() + "/"
							+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/"
							+ PDFUtil.getPdfCoverDateFormat(mCoverPageList.get(i).getPubDate())
							+ "/coverpages");
					mPdfArchivePagePath = mPdfFolder.toString();
					File slectedCoverDateFile = new File(mPdfArchivePagePath + "/cover.jpeg");
					// Both keys are passed so the summary page can fall back to the stored file
					// when offline.
					args.putString(PDFSummaryFragment.INTENT_IMAGE_URL, url);

					args.putString(PDFSummaryFragment.INTENT_ABS_PATH, slectedCoverDateFile.getAbsolutePath());

				} catch (Exception e) {
					e.printStackTrace();
				}
				pdfSummaryFragment.setArguments(args);
				fragments.add(pdfSummaryFragment);
			}
			mPageChangeListener = new PageChangeListener();
			mCoverViewPager.addOnPageChangeListener(mPageChangeListener);
			mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
			mCoverViewPager.setAdapter(mPagerAdapter);
			// Setting the off-screen limit to the page count keeps every cover fragment created.
			// For example, with 7 covers the limit is 7.
			mCoverViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			mCoverViewPager.setClipToPadding(false);
			
			// A negative margin, combined with side padding and clipToPadding turned off, lets
			// neighbouring covers show at the pager's edges.
			mCoverViewPager.setPageMargin(-40);
			mCoverViewPager.setPadding(20, 0, 20, 0);
			
		}

	}

	@Override
	public void onDestroy() {
		// Dropping the pager and clearing the list releases the covers. The emptied list fails the
		// size check in onCreateView, so the next view is filled through the fetch-or-cache
		// branch.
		if (mCoverViewPager != null) {
			mCoverViewPager = null;
		}
		if (mCoverPageList != null) {
			mCoverPageList.clear();
		}
		super.onDestroy();
	}

	/**
	 * 
	 * ViewPagerAdapter will extend FragmentStatePagerAdapter, because we want
	 * to load each page only when actually needed and also we need to save
	 * state of the fragment
	 * 
	 */
	
	public class PagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Pages are prebuilt fragments handed in by initialiseViewPager, and the adapter only
		 * returns them by position.
		 */
		private List<Fragment> _fragments;
		private boolean _isFirstTime = true;

		public PagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);

			this._fragments = fragments;
		}

		@Override
		public Fragment getItem(final int pos) {
			// ViewPager does not call onPageSelected for the page shown first. So the first
			// getItem posts one such call, which runs only if that page is still current when the
			// post executes.
			if (_isFirstTime){
				_isFirstTime= false;
				mCoverViewPager.post(new Runnable() {
					
					@Override
					public void run() {
						if(mCoverViewPager.getCurrentItem()==pos){
							mPageChangeListener.onPageSelected(pos);
						}
					}
				});
			}
			return _fragments.get(pos);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager to rebuild every page whenever the adapter reports a
			// data change.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return this._fragments.size();
		}

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (isAdded()) {
				// The date is read from the pager's current item rather than the given position,
				// so it matches the page actually on screen.
				String pubDate = mCoverPageList.get(mCoverViewPager.getCurrentItem()).getPubDate();
				mTextViewCoverDay.setText(Util.getPdfCoverDay(pubDate));
				mTextViewCoverDate.setText(Util.getPdfCoverDate(pubDate));

				// mIsIndexPage is cleared the first time page 0 is selected and is never set back
				// to true in this class.
				if (position == 0 && mIsIndexPage) {
					mIsIndexPage = false;
				}
			}
		}

	}

	private void trackClick(String date) {
	}

	class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A tap opens the edition only for subscribers or while promotion access is on.
			// Everyone else gets the subscribe dialog.
			if (isAdded()) {
				try {
					if (!RedemptionHandler.getInstance().isOnPromotionAccess()
							&& !Login.isSubscriber(getActivity())) {
						showSubscribeMsgAlert();
					} else {
						// The edition date is passed in both raw and folder formats, together with
						// the latest cover date and a display date, under the fragment's intent
						// keys.
						String selectedPdfDate = mCoverPageList.get(mCoverViewPager.getCurrentItem()).getPubDate();
						String displayDate = PDFUtil.getPdfDisplayDate(selectedPdfDate);
						CacheManager.getInstance(getActivity()).getPdfSectionsByDate(selectedPdfDate);
						Intent intentDetails = new Intent(getActivity(), PDFDetailsActivity.class);
						intentDetails.putExtra(INTENT_PARAM_DATE, selectedPdfDate);
						intentDetails.putExtra(INTENT_FOLDER_DATE, PDFUtil.getPdfCoverDateFormat(selectedPdfDate));
						intentDetails.putExtra(INTENT_LATEST_COVER_DATE, mLatestCoverDate);
						intentDetails.putExtra(INTENT_DISPLAY_DATE, displayDate);
						_mainActivity.startActivity(intentDetails);
					}
				} catch (Exception exception) {
					Log.e(exception.getMessage(), exception.getMessage());
				}
			}
			return super.onSingleTapConfirmed(e);
		}

	}

	/**
	 * Runs the database cleanup off the main thread, using the dates of all listed covers.
	 * Failures are printed and otherwise ignored.
	 */
	void deleteAdsOlderThanLastCoverDate(final String[] dateArray) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Deleting older ads from database and from sdcard
					mDBManager.deleteAdsOlderThanLastCoverDate(dateArray);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return null;
			}

		}.execute();
	}
	
	/**
	 * Builds a titleless, cancelable dialog from the e-paper premium layout, with a login button
	 * and a subscribe button.
	 */
	private void showSubscribeMsgAlert() {
		try {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.layout_epaper_premium);
			View buttonLogin = dialog.findViewById(R.id.btn_login);
			View buttonSubscribe = dialog.findViewById(R.id.btn_subscribe);
			// Login dismisses the dialog before opening LdapLoginActivity.
			buttonLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intentLogin = new Intent(getActivity(), LdapLoginActivity.class);
					startActivity(intentLogin);
				}
			});
			// Subscribe opens SettingsSubscribeFragment hosted in SingleFragmentActivity, then
			// dismisses the dialog.
			buttonSubscribe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = SingleFragmentActivity.getIntentForFragment(getActivity(),
							SettingsSubscribeFragment.class.getName());
					startActivity(intent);
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void trackTag() {
		try {
			JSONObject tree_Data = new JSONObject();
			tree_Data.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.EPAPER.toString()).put(
					AtiHandler.CustomVariables.PAGE_NAME.toString(),
					AtiHandler.formIndex("PDF"));

			JSONObject custom_Variables_Data = new JSONObject();
			custom_Variables_Data
					.put(AtiHandler.CustomVariables.PAGE_NAME.toString(),
							AtiHandler.formIndex("PDF"))
					.put(AtiHandler.CustomVariables.PAGINATION.toString(),
							mCoverViewPager.getCurrentItem() + 1)
					.put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(),
							Login.getVisitorType(getActivity()))
					.put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(),
							AtiHandler.ContentCategory.PREMIUM)
					.put(AtiHandler.CustomVariables.LOTAME_ID.toString(),
							DMPSingleton.getInstance().getLotamePID())
					.put(AtiHandler.CustomVariables.DEVICE_ID.toString(),
							Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
			StraitsTimesApp.getTracker().setData(custom_Variables_Data).configure(tree_Data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
