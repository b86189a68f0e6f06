/*
 * Shows one page of a downloaded, encrypted PDF, draws rectangles over the ads listed for that
 * file, and on a long press over an ad offers call, message, email, web and share actions taken
 * from the ad's text. The host sets the file and key through set_downloadFile before the view
 * exists. onCreateView then keeps the cached coordinates that belong to this file and opens the
 * document if it is already on storage. Otherwise setMenuVisibility schedules loadPdf, which asks
 * for a priority download through the activity's callback. If the file has interactive items,
 * onResume lays a WebView of positioned images over the reader, plus a touch layer that feeds
 * events to the reader and keeps the overlay's scroll and zoom in step with the reader's layout.
 */
package com.selsadex.straitstimes.pdf.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.util.PDFMemStream;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.download.DownloadFileCallback;
import com.selsadex.pdfdownload_st.testjson.DownloadPdf;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.custom.SPHPDFSearchLayoutView;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;
import com.selsadex.straitstimes.pdf.util.AdSearchUtil;
import com.selsadex.straitstimes.pdf.util.PDFUtil;
import com.selsadex.straitstimes.util.AtiHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Passed as the listener to PDFOpen, so long presses, zoom changes and page changes in the reader
 * call back into this fragment.
 */
public class PdfResultFragment extends Fragment implements PDFLayoutView.PDFLayoutListener {

	/**
	 * Key under which onCreateView reads the cached coordinate list from STAppSession.
	 */
	public static final String INTENT_COORDINATE_LIST = "intent_coordinate_list";
	public static final String FILE_SEPERATOR = "/";
	private static final String TAG = PdfResultFragment.class.getSimpleName();
	private DownloadFile _downloadFile;
	/**
	 * Set together with _downloadFile in set_downloadFile and handed to PDFUtil.decryptPDF when
	 * the page is opened.
	 */
	private String decryptKey;
	/**
	 * One Document is reused for the fragment's whole life: loadPdfDocument closes it before each
	 * reopen, and onDestroy closes it for good.
	 */
	private Document _doc = new Document();
	private SPHPDFSearchLayoutView _reader = null;
	private RelativeLayout _layout;
	private View _pdfLoadingIndicator;
	Handler handler;
	int pageNumber;

	/**
	 * Set by OnPDFPageModified; once true, neither loadPdfDocument nor setMenuVisibility calls
	 * drawAnnotation again.
	 */
	private boolean alreadyDrawAnnot = false;

	/**
	 * Chooses where the first annotation drawing happens: index 0 draws in loadPdfDocument, any
	 * other index draws in setMenuVisibility when the page becomes visible.
	 */
	private int mIndex = 0;

	private List<AdCoordinate> _coordinateList = new ArrayList<>();
	/**
	 * Holds only the entries of _coordinateList whose PDF file name contains this file's title;
	 * drawAnnotation reads from it.
	 */
	private List<AdCoordinate> _tempList = new ArrayList<>();
	/**
	 * Built from mAdCoordinateList by the reader, so OnPDFLongPressed can pair each rect with the
	 * coordinate at the same position.
	 */
	private List<Rect> mRectList = new ArrayList<>();
	private List<AdCoordinate> mAdCoordinateList = new ArrayList<>();

	/**
	 * Twenty density-independent pixels converted to pixels, so a density of 2.0 gives 40.
	 */
	final float MOVE_THRESHOLD_DP = (20 * PdfResultViewPagerActivity.DISPLAY_METRICS.density);

	private boolean isOnLongPress = false;
	private boolean mIsGifShowing = false;

	private DownloadFileCallback _downloadFileCallback;

	/**
	 * Create rect list from coordinates
	 */
	private void createRectList() {
		try {
			mAdCoordinateList = PDFUtil.getAdCoordinatesByPage(_downloadFile.getFileTitle() + ".pdf");
			if (_reader != null) {
				// The old rects are dropped first, so when no coordinates are found mRectList ends
				// up empty rather than stale.
				if (mRectList == null) {
					mRectList = new ArrayList<>();
				} else {
					mRectList.clear();
				}
				if (mAdCoordinateList != null) {
					mRectList = _reader.getRectList(mAdCoordinateList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Start context activity based on item selected by user
	 *
	 * @param item
	 * @param adCoordinate
	 */
	private void startContextActivity(String item, AdCoordinate adCoordinate) {
		// The item text comes from showContextMenu. Its prefix picks the action and the rest is
		// the target: "Call " is 5 characters, so "Call 6123" gives the number "6123"; "Message "
		// takes 8 and "Email " and "Go to " take 6.
		if (item.contains("Share")) {
			if (_reader != null) {
				// Renders the ad's area to a bitmap at display size and saves it under
				// _mShareFileName in the share folder. The chooser opens only if that file now
				// exists.
				Bitmap bitmap = _reader.getBitmapForRect(adCoordinate, PdfResultViewPagerActivity.DISPLAY_WIDTH, PdfResultViewPagerActivity.DISPLAY_HEIGHT);
				saveBitmap(bitmap);
				File imageFile = new File(getPdfFolderPath(), _mShareFileName);
				if (imageFile.exists()) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
					intent.setType("image/*");
					getActivity().startActivity(Intent.createChooser(intent, "Share using ..."));
				}
			}
		} else if (item.startsWith("Call ")) {
			// Dialing needs telephony hardware; devices without it get a notice dialog instead.
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
				startActivity(new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:" + item.substring(5))));
			} else {
				if (getActivity() != null && !getActivity().isFinishing()) {
					AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Base_Theme_AppCompat_Light_Dialog));
					ab.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					});
					ab.setMessage("Not registered on network");
					ab.create().show();
				}
			}
		} else if (item.startsWith("Message ")) {
			startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sms:" + item.substring(8))));
		} else if (item.startsWith("Email ")) {
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", item.substring(6), null)), "Send mail using..."));
		} else if (item.startsWith("Go to ")) {
			String url = item.substring(6);
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
		}

	}

	/***
	 * Set ad paper date level and section level values
	 */
	private void trackNavigation(final String eventName, final AdCoordinate adCoordinate) {
		try {
			String objectType = "ad";
			String placement = "";
			String position = "";
			if (adCoordinate != null) {
				objectType = adCoordinate.getObjectType();
				placement = adCoordinate.getPlacement();
				position = adCoordinate.getPosition();
			}

			// Event name and lowercased object type are joined with no separator.
			String displayEventValue = eventName + objectType.toLowerCase();

			final String section;

			if (objectType.toLowerCase().equals("ad")) {
				// Ad sections read placement-position-page, with the page one-based: placement
				// "A", position "top" and index 2 give "A-top-3". Other objects use the file's
				// section and page instead.
				section = placement + "-" + position + "-" + (_downloadFile.getIndex() + 1);
			} else {
				section = _downloadFile.getSection() + "-" + (_downloadFile.getIndex() + 1);
			}

			//Paper date
			SimpleDateFormat pubDateFormat = new SimpleDateFormat("yyyyMMdd");
			// The stored yyyyMMdd date is reparsed so it can be sent below as yyyy-MM-dd.
			Date date = pubDateFormat.parse(_downloadFile.getPaperDate());

			JSONObject stLevel1Json = new JSONObject();
			stLevel1Json.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.PDF_SEARCH.toString()).put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString()).put(AtiHandler.TreeDataKey.CHAPTER1.toString(), new SimpleDateFormat("yyyy-MM-dd").format(date)).put(AtiHandler.TreeDataKey.CHAPTER2.toString(), displayEventValue).put(AtiHandler.TreeDataKey.CHAPTER3.toString(), section).put(AtiHandler.CustomVariables.PAGE_NAME.toString(), adCoordinate.getAdNum());

			StraitsTimesApp.getTracker().configure(stLevel1Json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * View pager page changed
	 *
	 * @param pos
	 */
	private void viewPagerPageChanged(int pos) {
		if (_reader != null) {
			// Tells the reader which page index this fragment holds.
			_reader.OnPageChanged(pos);
		}
	}

	@Override
	public void OnPDFAnnotTapped(VPage pdfPage, Page.Annotation annot) {

	}

	@Override
	public void OnPDFBlankTapped() {
	}

	@Override
	public boolean OnPDFDoubleTapped(PDFLayout pdfLayout, float x, float y) {
		return false;
	}

	/**
	 * Builds the rect list on the first press, then walks the rects and hit-tests the paired
	 * coordinate against the rounded touch point. The first hit stops the loop, even if that ad
	 * has no text, so at most one menu opens per press.
	 */
	@Override
	public void OnPDFLongPressed(PDFLayout pdfLayout, float x, float y) {
		try {
			if (mRectList.isEmpty()) {
				createRectList();
			}

			for (Rect rect : mRectList) {
				if (rect != null && PDFUtil.contains(mAdCoordinateList.get(mRectList.indexOf(rect)), Math.round(x), Math.round(y))) {
					int pos = mRectList.indexOf(rect);
					AdCoordinate adCoordinate = mAdCoordinateList.get(pos);
					Log.d(TAG, "adCoordinate.getSearchText()" + adCoordinate.getSearchText());
					if (adCoordinate != null && !TextUtils.isEmpty(adCoordinate.getSearchText())) {
						String searchText = adCoordinate.getSearchText();
						List<String> phoneNumbers = AdSearchUtil.extractPhoneNumbers(searchText);
						List<String> emails = AdSearchUtil.extractEmails(searchText);
						// URLs are taken from the lowercased text, while phone numbers and emails
						// are taken from the text as written.
						List<String> urls = AdSearchUtil.extractURLs(searchText.toLowerCase());

						showContextMenu(phoneNumbers, emails, urls, adCoordinate);
					}
					break;
				} else {
					Log.d(TAG, "Rect: false");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show the context menu
	 *
	 * @param phoneNumbers
	 * @param emails
	 * @param urls
	 */
	public void showContextMenu(List<String> phoneNumbers, List<String> emails, List<String> urls, final AdCoordinate coordinate) {
		try {
			if (getActivity() != null && !getActivity().isFinishing()) {

				final ContextThemeWrapper themedContext = new ContextThemeWrapper(getActivity(), R.style.Base_Theme_AppCompat_Light_Dialog);
				final AlertDialog.Builder items = new AlertDialog.Builder(themedContext);
				items.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

				// Only numbers starting with 8 or 9 count as mobile and are offered for messaging.
				List<String> mobilePhoneNumList = new ArrayList<>();
				if (phoneNumbers != null && phoneNumbers.size() > 0) {
					for (String phoneNumber : phoneNumbers) {
						if (phoneNumber.startsWith("9") || phoneNumber.startsWith("8")) {
							mobilePhoneNumList.add(phoneNumber);
						}
					}

				}

				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(_reader.getContext(), android.R.layout.select_dialog_item);
				if (phoneNumbers != null && phoneNumbers.size() > 0) {
					int phoneListSize = phoneNumbers.size();
					if (phoneListSize == 1) {
						arrayAdapter.add("Call " + phoneNumbers.get(0));
					} else if (phoneListSize > 1) {
						arrayAdapter.add("Call...");
					}
				}
				if (mobilePhoneNumList != null && mobilePhoneNumList.size() > 0) {
					int mobilePhoneListSize = mobilePhoneNumList.size();
					if (mobilePhoneListSize == 1) {
						arrayAdapter.add("Message " + mobilePhoneNumList.get(0));
					} else if (mobilePhoneListSize > 1) {
						arrayAdapter.add("Message...");
					}
				}
				if (emails != null && emails.size() > 0) {
					int emailListSize = emails.size();
					if (emailListSize == 1) {
						arrayAdapter.add("Email " + emails.get(0));
					} else if (emailListSize > 1) {
						arrayAdapter.add("Email...");
					}
				}
				if (urls != null && urls.size() > 0) {
					int urlListSize = urls.size();
					if (urlListSize == 1) {
						arrayAdapter.add("Go to " + urls.get(0));
					} else if (urlListSize > 1) {
						arrayAdapter.add("Website...");
					}
				}
				arrayAdapter.add("Share");
				// The chosen label decides the path: the four "..." labels open a list dialog, and
				// every other label goes straight to startContextActivity.
				items.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						String itemtext = arrayAdapter.getItem(item);
						// These strings must match the labels added above exactly, or the submenu
						// will never open.
						if (itemtext.equals("Call...") || itemtext.equals("Message...") || itemtext.equals("Email...") || itemtext.equals("Website...")) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								final AlertDialog.Builder contacts = new AlertDialog.Builder(themedContext);
								contacts.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
								final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(_reader.getContext(), android.R.layout.select_dialog_item);
								if (itemtext.equals("Call...")) {
									// Each submenu entry reuses the same prefixes that
									// startContextActivity parses.
									for (String number : phoneNumbers) {
										arrayAdapter2.add("Call " + number);
									}
								} else if (itemtext.equals("Message...")) {
									for (String number : mobilePhoneNumList) {
										arrayAdapter2.add("Message " + number);
									}
								} else if (itemtext.equals("Email...")) {
									for (String email : emails) {
										arrayAdapter2.add("Email " + email);
									}

								} else if (itemtext.equals("Website...")) {
									for (String url : urls) {
										arrayAdapter2.add("Go to " + url);
									}
								}

								contacts.setAdapter(arrayAdapter2, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {
										String itemtext = arrayAdapter2.getItem(item);
										startContextActivity(itemtext, coordinate);
									}
								});

								AlertDialog dialog2 = contacts.create();
								// Both dialogs ignore touches outside them and close only through
								// Cancel or a selection.
								dialog2.setCanceledOnTouchOutside(false);
								dialog2.show();
							}
						} else {
							startContextActivity(itemtext, coordinate);
						}
					}
				});
				AlertDialog dialog = items.create();

				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void OnPDFOpen3D(String s) {

	}

	@Override
	public void OnPDFOpenAttachment(String s) {

	}

	@Override
	public void OnPDFOpenJS(String s) {

	}

	@Override
	public void OnPDFOpenMovie(String s) {

	}

	@Override
	public void OnPDFOpenSound(int[] ints, String s) {

	}

	@Override
	public void OnPDFOpenURI(String s) {

	}

	@Override
	public void OnPDFPageChanged(int i) {

	}

	@Override
	public void OnPDFPageModified(int i) {
		// Once the reader reports a page change of content, the annotation paths stop drawing
		// again.
		alreadyDrawAnnot = true;
	}

	@Override
	public void OnPDFSelectEnd(String s) {

	}

	@Override
	public void OnPDFZoomEnd() {
		// Clears the flag so the touch layer resumes showing and hiding the overlay.
		isZooming = false;
		float postZoom = _reader.getZoom();
		// From Lollipop on, the overlay is zoomed by the ratio of new to old zoom: preZoom 1.5 and
		// postZoom 3 give zoomBy 2. updatePos then realigns its scroll.
		if (_pdfWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			float zoomBy = postZoom / preZoom;
			_pdfWebView.zoomBy(zoomBy);
			posHandler.post(updatePos);
		}

		// Before Lollipop the overlay is not rescaled, so it is shown again only when the reader
		// is back at zoom 1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && postZoom == 1) {
			if (null != _pdfWebView) {
				_pdfWebView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void OnPDFZoomStart() {
		// The overlay is hidden while zooming, and the starting zoom is saved so OnPDFZoomEnd can
		// compute the ratio.
		isZooming = true;
		if (_pdfWebView != null) {
			if (_pdfWebView.isShown()) {
				_pdfWebView.setVisibility(View.INVISIBLE);
			}
			preZoom = _reader.getZoom();
		}

	}

	Runnable mLongPressed = new Runnable() {
		public void run() {
			// Flag set by this runnable; nothing in the fragment posts it.
			isOnLongPress = true;
		}
	};

	final Handler posHandler = new Handler();
	/**
	 * Copies the reader layout's x and y onto the overlay's scroll. While they differ it hides the
	 * overlay and runs again after 15 ms; once they match it shows the overlay, which ends the
	 * loop.
	 */
	final Runnable updatePos = new Runnable() {

		@Override
		public void run() {
			if (_pdfWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (_pdfWebView.getScrollX() != _reader.m_layout.vGetX() || _pdfWebView.getScrollY() != _reader.m_layout.vGetY()) {
					if (_pdfWebView.isShown()) {
						_pdfWebView.setVisibility(View.INVISIBLE);
					}
					_pdfWebView.setScrollX(_reader.m_layout.vGetX());
					_pdfWebView.setScrollY(_reader.m_layout.vGetY());
					posHandler.postDelayed(this, 15);
				} else {
					if (!_pdfWebView.isShown()) {
						_pdfWebView.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	};

	/**
	 * Starts at 1 so a first zoom is measured against the unzoomed page.
	 */
	public float preZoom = 1;
	public boolean isZooming = false;
	private List<InteractiveXml> mInteractiveXmlList = new ArrayList<>();
	private String _mShareFileName;
	private WebView _pdfWebView = null;

	/**
	 * Builds the overlay only once per view; onDestroyView resets _pdfWebView to null so a new
	 * view builds it again. Page 0's size sets the scale: a 1080-pixel display and a 540-point
	 * page give scale 2, and the body height is the page height times that scale, rounded.
	 */
	public void displayInteractiveAds() {
		if (_pdfWebView != null) {
			return;
		}
		mInteractiveXmlList = PDFUtil.getInteractiveXmlByName(_downloadFile.getFileTitle());
		if (mInteractiveXmlList.size() > 0) {

			final float docWidth = _reader.m_doc.GetPageWidth(0);
			final float docHeight = _reader.m_doc.GetPageHeight(0);
			final int PADDING_SIZE = 5;
			float scale = 1;
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int _displayWidth = displayMetrics.widthPixels;
			scale = _displayWidth / docWidth;

			String htmlTemplate = "<html><script>function showHideBody(showHide){document.getElementsByTagName(\"body\")[0].style.display = showHide;}</script><body style='width:" + _displayWidth + "px;height:" + (int) (docHeight * scale + 0.5) + "px;'>GIF_CONTENT</body></html>";

			String gifContent = "";
			for (InteractiveXml interactiveXml : mInteractiveXmlList) {
				// Every occurrence of "files" in the spot content is replaced with a file URL of
				// that paper date's files folder, so images load from local storage.
				String pdfFolderPath = Environment.getExternalStorageDirectory() + "/" + FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + _downloadFile.getPaperDate() + "/" + "files";
				String baseURL = "file://" + pdfFolderPath;
				org.jsoup.nodes.Document htmlFormatString = Jsoup.parse(interactiveXml.getSpotContent().replace("files", baseURL));

				float spotCoordX = interactiveXml.getSpotCoordX();
				float spotCoordY = interactiveXml.getSpotCoordY();
				float spotWidth = interactiveXml.getSpotWidth();
				float spotHeight = interactiveXml.getSpotHeight();

				// Spot positions are scaled, then shifted up and left by the 5-pixel padding: x
				// 100 at scale 2 gives (int)(200 + 0.5 - 5) = 195.
				if (scale != 1) {
					spotCoordX *= scale;
					spotCoordY *= scale;
					spotWidth *= scale;
					spotHeight *= scale;
				}
				int marginLeft = (int) (spotCoordX + 0.5f - PADDING_SIZE);
				int marginTop = (int) (spotCoordY + 0.5f - PADDING_SIZE);

				int toWidth = (int) (spotWidth + 0.5f);
				int toHeight = (int) (spotHeight + 0.5f);

				org.jsoup.select.Elements images = htmlFormatString.select("img");
				// keepImageAttributes leaves only src and alt, so the style set here alone
				// controls each image's place and size.
				keepImageAttributes(images);
				gifContent += images.removeAttr("width").removeAttr("height").attr("style", "margin-top:" + marginTop + "px;margin-left:" + marginLeft + "px;width:" + toWidth + "px;height:" + toHeight + "px").toString();

				mIsGifShowing = true;
			}

			// The collected image tags replace the GIF_CONTENT placeholder inside the sized body.
			String html = htmlTemplate.replace("GIF_CONTENT", gifContent);
			_pdfWebView = new WebView(getActivity());
			_pdfWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			_layout.addView(_pdfWebView);
			// An alpha of 1 keeps the background nearly transparent, so the PDF page shows through
			// around the images.
			_pdfWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
			_pdfWebView.getSettings().setAllowFileAccess(true);
			_pdfWebView.getSettings().setJavaScriptEnabled(true);
			_pdfWebView.getSettings().setDisplayZoomControls(false);
			_pdfWebView.getSettings().setUseWideViewPort(true);
			_pdfWebView.getSettings().setLoadWithOverviewMode(true);
			_pdfWebView.setClickable(true);
			_pdfWebView.setLongClickable(true);
			_pdfWebView.clearCache(false);
			// The base URL is empty because the image sources are already absolute file URLs.
			_pdfWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			_pdfWebView.setVisibility(View.VISIBLE);
			_pdfWebView.setScrollbarFadingEnabled(true);
			_pdfWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});

			// Added after the WebView, so it sits on top and receives every touch; the WebView's
			// own listener consumes any event that reaches it.
			final RelativeLayout layoutForTouch = new RelativeLayout(getActivity());
			layoutForTouch.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			_layout.addView(layoutForTouch);

			// A fling keeps the reader moving after the finger lifts, so the overlay's scroll is
			// resynced through updatePos.
			final GestureDetector mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY) {
					//Fling event occurred.
					posHandler.post(updatePos);
					return true;
				}
			});

			_pdfWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			layoutForTouch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Every event goes to the reader first. From Lollipop on, and while not
					// zooming, the overlay is hidden during down and move, then snapped to the
					// reader's position and shown on up or cancel.
					_reader.onTouchEvent(event);
					if (!isZooming && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						switch (event.getActionMasked()) {
							case MotionEvent.ACTION_DOWN:
							case MotionEvent.ACTION_POINTER_DOWN:
							case MotionEvent.ACTION_MOVE:
								if (_pdfWebView.isShown()) {
									_pdfWebView.setVisibility(View.INVISIBLE);
								}
								break;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_POINTER_UP:
							case MotionEvent.ACTION_CANCEL:
								if (_pdfWebView.getScrollX() != _reader.m_layout.vGetX() || _pdfWebView.getScrollY() != _reader.m_layout.vGetY()) {
									_pdfWebView.setScrollX(_reader.m_layout.vGetX());
									_pdfWebView.setScrollY(_reader.m_layout.vGetY());
								}
								if (!_pdfWebView.isShown()) {
									_pdfWebView.setVisibility(View.VISIBLE);
								}
								break;
						}
						mDetector.onTouchEvent(event);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Draw the annotations for the displayed ads
	 *
	 * @param startDelayMillis
	 */
	public void drawAnnotation(int startDelayMillis) {
		try {
			final List<float[]> floatArrayList = new ArrayList<>();
			final List<String> annotList = new ArrayList<>();
			for (int i = 0; i < _tempList.size(); i++) {
				AdCoordinate item = _tempList.get(i);
				floatArrayList.add(new float[]{(float) item.getX1(), (float) item.getY2(), (float) item.getX2(), (float) item.getY1()});
				annotList.add(item.getAdNum());
			}

			AnnotationRunnable annotationRunnable = new AnnotationRunnable(floatArrayList, annotList);
			handler.postDelayed(annotationRunnable, startDelayMillis);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runnable to call PDFSetRect()
	 */
	public class AnnotationRunnable implements Runnable {
		private List<float[]> floatArrayList;
		private List<String> annotList;

		public AnnotationRunnable(final List<float[]> floatArrayList, final List<String> annotList) {
			this.floatArrayList = floatArrayList;
			this.annotList = annotList;
		}

		@Override
		public void run() {
			try {
				_reader.PDFSetRect(1, floatArrayList, annotList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public DownloadFile get_downloadFile() {
		return _downloadFile;
	}

	/***
	 * Load the PDF
	 */
	public void loadPdf() {
		if (_downloadFile == null) {
			return;
		}
		if (!_downloadFile.checkIfExistOnSdCard()) {
			final DownloadPdf pdfDownload = DownloadPdf.getInstance();
			pdfDownload.setCallback(_downloadFileCallback);

			Log.d(TAG, "Pdf not exists. Download again:" + _downloadFile.getFileTitle());
			pdfDownload.downloadPriorityPdf(_downloadFile, this);
		} else {
			loadPdfDocument(_downloadFile);
		}
	}

	/**
	 * Decrypt and open the PDF document
	 */
	public void loadPdfDocument(DownloadFile downloadFile) {
		// Stops if the fragment is not attached, since the views and activity used below would be
		// missing.
		if (!isAdded()) {
			return;
		}
		try {
			viewPagerPageChanged(downloadFile.getIndex());
			final String filePath = downloadFile.getFilePath() + "/" + downloadFile.getFileName();
			_pdfLoadingIndicator.setVisibility(View.GONE);
			// Closes the previous document so the same instance can be reopened. The whole file is
			// decrypted into memory and opened from a memory stream, not from the path.
			_doc.Close();
			byte[] pdfData = PDFUtil.decryptPDF(decryptKey, filePath);
			PDFMemStream stm = new PDFMemStream(pdfData);
			int ret = _doc.OpenStream(stm, null);
			System.gc();
			// Only a return code of 0 shows the reader. Any other code leaves it hidden and shows an
			// error.
			if (ret == 0) {
				_reader.setVisibility(View.VISIBLE);
				_reader.OnPageChanged(downloadFile.getIndex());
				_reader.PDFOpen(_doc, this);
				/* Run action only for the first time reading */
				if (mIndex == 0 && !alreadyDrawAnnot) {
					drawAnnotation(100);
				}
			} else {
				showOpenError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during decrypting or opening also ends in the error toast.
			showOpenError();
		}

	}

	/**
	 * The toast is skipped when there is no activity to show it in.
	 */
	private void showOpenError() {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "Unable to open this page", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement DownloadFileCallback; any other activity makes this
		// cast throw.
		_downloadFileCallback = (DownloadFileCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is kept across configuration changes, so the file, key and lists survive
		// while onCreateView rebuilds the views.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pdf_search_results, container, false);
		_pdfLoadingIndicator = rootView.findViewById(R.id.pdfloadingIndicator);
		_pdfLoadingIndicator.setVisibility(View.VISIBLE);
		_layout = (RelativeLayout) rootView.findViewById(R.id.pdfview);
		_reader = (SPHPDFSearchLayoutView) rootView.findViewById(R.id.pdfreader);

		// The cached list holds coordinates for all files; the loop below keeps the ones whose
		// file name contains this title, after clearing _tempList so a rebuilt view does not add
		// them twice.
		_coordinateList = STAppSession.getInstance(getActivity()).getCachedList(INTENT_COORDINATE_LIST, AdCoordinate.class);

		handler = new Handler();

		_tempList.clear();
		if (_coordinateList != null && _downloadFile != null && _downloadFile.getFileName() != null) {
			for (AdCoordinate item : _coordinateList) {
				if (item.getPDFFileName().contains(_downloadFile.getFileTitle())) {
					_tempList.add(item);
				}
			}
		}

		// Opens here only if the file is already stored; a missing file is loaded later from
		// setMenuVisibility.
		if (_downloadFile != null && _downloadFile.checkIfExistOnSdCard()) {
			loadPdfDocument(_downloadFile);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (_doc != null) {
			// Releases the document opened in loadPdfDocument when the fragment itself is
			// destroyed.
			_doc.Close();
		}
		Global.RemoveTmp();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (_reader != null) {
			// Closes the reader and removes every child view, overlay included; nulling
			// _pdfWebView lets displayInteractiveAds build it again.
			_reader.PDFClose();
		}
		if (_layout != null) {
			_layout.removeAllViews();
		}
		_pdfWebView = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPDFCacheRendered(int i) {

	}

	@Override
	public void onPDFPageDisplayed(Canvas canvas, VPage vPage) {

	}

	@Override
	public void onPDFPageRendered(int i) {

	}

	@Override
	public void onPDFSearchFinished(boolean b) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but returns early when the overlay already exists.
		displayInteractiveAds();
	}

	public void removeLoadingIndicator() {
		if (_pdfLoadingIndicator != null) {
			_pdfLoadingIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * When the page becomes visible and its file is not on storage, loadPdf runs after 500 ms. On
	 * becoming visible with a non-zero index and a stored file, annotations are drawn at once and
	 * the rect list is built, unless a page change was already reported.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		//If PDF is visible and it does not exists, then only download
		if (menuVisible && (_downloadFile == null || !_downloadFile.checkIfExistOnSdCard())) {
			//Download the PDF file using Priority Download
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadPdf();
				}
			}, 500);
		}

		if (menuVisible) {
			/* Run action only for the first time reading */
			if (!alreadyDrawAnnot && mIndex != 0 && _downloadFile != null && _downloadFile.checkIfExistOnSdCard()) {
				drawAnnotation(0);
				createRectList();
			}

		}
		super.setMenuVisibility(menuVisible);
	}

	/**
	 * Must be called before onCreateView, which filters the coordinates and opens the file only if
	 * _downloadFile is already set.
	 */
	public void set_downloadFile(DownloadFile downloadFile, String key) {
		_downloadFile = downloadFile;
		decryptKey = key;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	/**
	 * Removes every attribute except src and alt, compared without regard to case, from each
	 * image.
	 */
	private static void keepImageAttributes(org.jsoup.select.Elements images) {
		for (org.jsoup.nodes.Element image : images) {
			for (org.jsoup.nodes.Attribute attribute : image.attributes().asList()) {
				String key = attribute.getKey();
				if (!"src".equalsIgnoreCase(key) && !"alt".equalsIgnoreCase(key)) {
					image.removeAttr(key);
				}
			}
		}
	}

	/**
	 * Resolves to the share-image folder under the feed root folder for this paper's date on
	 * external storage.
	 */
	private String getPdfFolderPath() {
		File folderPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_SEPERATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FILE_SEPERATOR + _downloadFile.getPaperDate()
				+ FILE_SEPERATOR + FeedConstants.FEED_TAG_SHARE_IMAGE);
		return folderPath.toString();
	}

	/**
	 * The file name defaults to "ST_share.jpg". When a section is known it becomes date, section
	 * without whitespace and one-based page, so section "Top News" at index 0 gives
	 * "ST_<date>_TopNews_1.jpg". Any older file is deleted before writing, and a null bitmap
	 * writes nothing.
	 */
	private void saveBitmap(Bitmap resultBitmap) {
		try {
			if (resultBitmap != null) {
				_mShareFileName = "ST_share" + ".jpg";
				if (_downloadFile != null && _downloadFile.getSection() != null) {
					_mShareFileName = String.format("ST_%s_%s_" + "%d.jpg", _downloadFile.getPaperDate(), _downloadFile.getSection().replaceAll("\\s", ""), _downloadFile.getIndex() + 1);
				}
				File f = new File(getPdfFolderPath(), _mShareFileName);
				if (f.exists()) {
					f.delete();
				}
				FileOutputStream fos = new FileOutputStream(f);
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} else {
				Log.d("PDFDetailsFragment", "saveBitmap: null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
