/*
 * Shows one decrypted PDF page in a Radaee layout view, lays a near-transparent WebView of
 * interactive ad spots over it, and turns long presses on ad regions into a call, message, email,
 * web or share menu. The host sets the file and key with set_downloadFile. Then onCreateView,
 * setMenuVisibility or loadPdf either opens the local file through loadPdfDocument or asks
 * DownloadPdf to fetch it. On each resume, displayInteractiveAds rebuilds the WebView overlay and
 * a touch-capturing layer above it. That layer forwards every event to the reader, detects swipes
 * and spot taps, and keeps the overlay's scroll in step through posHandler and updatePos. Long
 * presses reach prepareContextMenu, then showContextMenu, then startContextActivity.
 */
package com.selsadex.straitstimes.pdf.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import com.google.android.material.snackbar.Snackbar;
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
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.download.DownloadFileCallback;
import com.selsadex.pdfdownload_st.download.PdfSwipeCallback;
import com.selsadex.pdfdownload_st.testjson.DownloadPdf;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.custom.SPHPDFLayoutView;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;
import com.selsadex.straitstimes.pdf.util.AdSearchUtil;
import com.selsadex.straitstimes.pdf.util.PDFUtil;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Of the listener callbacks, only long press, zoom start and zoom end do any work here; the rest
 * are empty so the reader's events are ignored.
 */
public class PDFDetailsFragment extends Fragment implements PDFLayoutView.PDFLayoutListener {

    public static final String INTENT_WEBVIEW_URL = "intent_webview_url";
    public static final String FILE_SEPERATOR = "/";
    /**
     * Supplied by set_downloadFile; its title, paper date, path and file name drive the ad
     * lookups, the share folder, the overlay file URLs and the document path, so most methods
     * expect it to be set first.
     */
    private DownloadFile _downloadFile;
    private RelativeLayout _layout;
    /**
     * A single Document reused for every open: loadPdfDocument closes it before reopening, and
     * onDestroy closes it for good.
     */
    private Document _doc = new Document();
    private SPHPDFLayoutView _reader = null;
    private final String TAG = PDFDetailsFragment.class.getSimpleName();
    /**
     * Key passed to PDFUtil.decryptPDF to turn the stored file into readable bytes; set together
     * with _downloadFile.
     */
    private String decryptKey;
    private View _pdfLoadingIndicator, _offlineView;
    /**
     * Name of the most recently written share image, built from the current time in milliseconds
     * so each share gets a fresh file.
     */
    private String _mShareFileName;
    /**
     * The host activity when it implements PdfSwipeCallback, otherwise null; horizontal swipes on
     * the overlay call its next or previous page methods.
     */
    PdfSwipeCallback pdfSwipeCallbackListner;
    /**
     * Touch-down x position; set to 0 when the page is zoomed beyond 1.01, which turns off the
     * swipe and tap checks on release.
     */
    float downX;
    float downY;
    /**
     * Time of the last ACTION_DOWN in milliseconds; a release counts as a spot tap only within 800
     * ms of it.
     */
    long then = 0;
    /**
     * Overlay holding the interactive spots; recreated, and the old one destroyed, on every
     * displayInteractiveAds run.
     */
    private WebView _pdfWebView = null;
    private RelativeLayout _tapLayout = null;
    /**
     * Host activity cast at attach time and handed to DownloadPdf so download results reach the
     * host.
     */
    private DownloadFileCallback _downloadFileCallback;

    /**
     * Screen rectangles for the ad regions; entry i is matched with entry i of mAdCoordinateList
     * when a long press is tested.
     */
    private List<Rect> mRectList = new ArrayList<>();
    private List<AdCoordinate> mAdCoordinateList = new ArrayList<>();
    /**
     * Interactive spot entries for the current file; used both to build the overlay HTML and to
     * hit-test taps in PDF coordinates.
     */
    private List<InteractiveXml> mInteractiveXmlList = new ArrayList<>();

    //For zoom
    public float preZoom = 1.0f;
    /**
     * True between zoom start and zoom end; while set, the overlay's touch handling skips
     * everything except forwarding events to the reader.
     */
    public boolean isZooming = false;

    /**
     * Store Rect object for AdCoordinate. This will later be used to verify if touch
     * event happened inside that coordinate. If its the case, the appropriate action
     * will be perfomed.*
     */
    private void createRectList() {
        // Any failure, such as a lookup error, is printed and the lists keep whatever they held
        // before.
        try {
            if (_downloadFile != null) {
                // Ad regions are looked up by the file title plus ".pdf", so they follow the
                // current page file.
                mAdCoordinateList = PDFUtil.getAdCoordinatesByPage(_downloadFile.getFileTitle() + ".pdf");

                if (_reader != null) {
                    if (mRectList == null)
                        mRectList = new ArrayList<>();
                    else
                        mRectList.clear();

                    // The reader turns the ad coordinates into on-screen rectangles; this list
                    // replaces the cleared one, and prepareContextMenu reads it by the same index
                    // as mAdCoordinateList.
                    mRectList = _reader.getRectList(mAdCoordinateList);

                    if (mRectList != null) {
                        for (Rect rect : mRectList) {
                            Log.d("RectList", "mRectList : " + rect);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return path of the folder holding the shared images of the current paper date
     */
    private String getPdfFolderPath() {
        // Builds external storage root / FEED_TAG_ROOT_FOLDER / paper date / FEED_TAG_SHARE_IMAGE,
        // so each paper date has its own share folder; needs _downloadFile to be set.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + FILE_SEPERATOR +
                FeedConstants.FEED_TAG_ROOT_FOLDER + FILE_SEPERATOR
                + _downloadFile.getPaperDate() + FILE_SEPERATOR + FeedConstants.FEED_TAG_SHARE_IMAGE).toString();

    }

    /**
     * Builds the rectangle list lazily on the first long press, and again whenever it is empty,
     * then opens a menu for the first region that contains the press.
     */
    private void prepareContextMenu(float x, float y) {
        if (mRectList == null || mRectList.isEmpty())
            createRectList();
        if (mRectList == null)
            return;
        for (Rect rect : mRectList) {
            // The hit test runs against the AdCoordinate at the rectangle's index, with the press
            // point rounded to whole pixels; the Rect itself only supplies that index and must not
            // be null.
            if (rect != null && PDFUtil.contains(mAdCoordinateList.get(mRectList.indexOf(rect)), Math.round(x), Math.round(y))) {
                int i = mRectList.indexOf(rect);
                AdCoordinate adCoordinate = mAdCoordinateList.get(i);

                // With search text, phone numbers, emails and URLs are pulled out to fill the
                // menu; without it the menu offers only Share.
                if (adCoordinate != null && !TextUtils.isEmpty(adCoordinate.getSearchText())) {
                    String searchText = adCoordinate.getSearchText();
                    List<String> phoneNumberList = AdSearchUtil.extractPhoneNumbers(searchText);
                    List<String> emailList = AdSearchUtil.extractEmails(searchText);
                    List<String> urlList = AdSearchUtil.extractURLs(searchText);
                    showContextMenu(phoneNumberList, emailList, urlList, adCoordinate);
                    Log.d("RectList", "AdCoordinate[] : " + adCoordinate.toString());
                } else {
                    showContextMenu(null, null, null, adCoordinate);
                }
                // Stops after the first matching region, so overlapping regions never open more
                // than one menu.
                break;
            }
        }
    }

    /**
     * Writes the ad image into the share folder and opens the system share chooser; a null bitmap
     * is only logged.
     */
    private void saveBitmap(Bitmap bitmap, AdCoordinate coordinate) {
        if (bitmap != null) {
            try {
                // Remove previous shared images
                File file = new File((getPdfFolderPath()));
                // Clears every earlier file in the folder first, so at most one share image is
                // kept per paper date.
                if (file.isDirectory()) {
                    String[] children = file.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(file, children[i]).delete();
                    }
                }

                // Save the new bitmap image
                _mShareFileName = "ST_share" + System.currentTimeMillis() + ".png";
                File image = new File(getPdfFolderPath(), _mShareFileName);
                if (image.exists()) {
                    image.delete();
                }

                // The stream is flushed and closed only on success; an exception jumps to the
                // catch, which prints it.
                FileOutputStream fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();

                File shareFile = new File(getPdfFolderPath(), _mShareFileName);
                // Sharing needs both the written file and a network connection; if either is
                // missing, the no-internet snackbar is shown.
                if (shareFile.exists() && Util.isNetworkAvailable(getActivity())) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Attaches the image as a file Uri with a fixed caption text and a generic
                    // image MIME type.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Shared via ePaper section of The Straits Times app.");
                    shareIntent.setType("image/*");
                    getActivity().startActivity(Intent.createChooser(shareIntent, "Share using ..."));
                } else {
                    showNoInternetMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PDFDetailsFragment", "saveBitmap: null");
        }
    }

    private void showNoInternetMessage() {
        try {
            // Anchored to _layout; any exception, such as one from a missing layout, is caught and
            // printed rather than thrown.
            Snackbar.make(_layout, "Please connect to internet and try again.", Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches a menu label built by showContextMenu. The prefix picks the action and substring
     * drops it, e.g. "Call 61234567".substring(5) gives "61234567". The prefixes are "Call " (5),
     * "Message " (8), "Email " (6) and "Go to " (6).
     */
    private void startContextActivity(String action, AdCoordinate coordinate) {
        try {
            if (action.contains("Share")) {
                if (_reader != null) {
                    Log.d("RectList", " ******** SaveBitmap ********** ");
                    // Renders the ad region to a bitmap sized to the activity's display width and
                    // height, then hands it to saveBitmap.
                    saveBitmap(_reader.getBitmapForRect(coordinate, PDFDetailsActivity.DISPLAY_WIDTH, PDFDetailsActivity.DISPLAY_HEIGHT), coordinate);

                    Log.d("RectList", "coordinate=" + coordinate);
                    Log.d("RectList", "PDFDetailsActivity.DISPLAY_WIDTH=" + PDFDetailsActivity.DISPLAY_WIDTH);
                    Log.d("RectList", "PDFDetailsActivity.DISPLAY_HEIGHT=" + PDFDetailsActivity.DISPLAY_HEIGHT);
                    Log.d("RectList", " ****************** ");
                }
            } else if (action.startsWith("Call ")) {
                PackageManager pm = getActivity().getPackageManager();
                // Places the call directly only on devices with telephony; otherwise a dialog is
                // shown, as long as the activity is not finishing.
                if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + action.substring(5)));
                    startActivity(callIntent);
                } else if (!getActivity().isFinishing()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((new ContextThemeWrapper(getActivity(), R.style.Base_Theme_AppCompat_Light_Dialog)));
                    alertDialogBuilder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setMessage("Not registered on network");
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else if (action.startsWith("Message ")) {
                // Opens the SMS app with an sms: Uri; there is no network check on this branch.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + action.substring(8)));
                startActivity(i);
            } else if (action.startsWith("Email ")) {
                // Builds a mailto Uri and always shows a chooser, but only when the network is
                // available.
                if (Util.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", action.substring(6), null));
                    Intent emailIntent = Intent.createChooser(intent, "Send mail using...");
                    startActivity(emailIntent);
                } else {
                    showNoInternetMessage();
                }

            } else if (action.startsWith("Go to ")) {
                String uri = action.substring(6);
                if (!uri.startsWith("http://") && !uri.startsWith("https://"))
                    uri = "http://" + uri;

                if (Util.isNetworkAvailable(getActivity())) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(i);
                } else {
                    showNoInternetMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Track events in chapter2 with the
     * classifications of [Option] + [Object name]
     *
     * @param option the event option selected by the user.
     */
    private void trackNavigation(String option, AdCoordinate coordinate) {
        // Construct chapter2
        try {
            String objectName = "ad";
            String category = "";
            String page = "";
            if (coordinate != null) {
                objectName = coordinate.getObjectType();
                category = coordinate.getPlacement();
                page = coordinate.getPosition();
            }

            String chapter2 = option + objectName.toLowerCase();
            String chapter3;
            if (objectName.toLowerCase().equals("ad")) {
                chapter3 = category + "-" + page + "-" + (_downloadFile.getIndex() + 1);
            } else {
                chapter3 = _downloadFile.getSection() + "-" + (_downloadFile.getIndex() + 1);
            }

            JSONObject jsObj = new JSONObject();
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd");
            Date d = sdfInput.parse(_downloadFile.getPaperDate());
            jsObj.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.EPAPER.toString())
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString())
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), new SimpleDateFormat("yyyy-MM-dd").format(d))
                    .put(AtiHandler.TreeDataKey.CHAPTER2.toString(), chapter2)
                    .put(AtiHandler.TreeDataKey.CHAPTER3.toString(), chapter3)
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), coordinate.getAdNum());

            StraitsTimesApp.getTracker().configure(jsObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotation, blank-tap, open, page and selection callbacks below have empty bodies and
     * take no action.
     */
    @Override
    public void OnPDFAnnotTapped(VPage vPage, Page.Annotation annotation) {

    }

    @Override
    public void OnPDFBlankTapped() {

    }

    @Override
    public boolean OnPDFDoubleTapped(PDFLayout pdfLayout, float v, float v1) {
        // Returning false leaves double taps to the reader's own handling.
        return false;
    }

    @Override
    public void OnPDFLongPressed(PDFLayout pdfLayout, float x, float y) {
        // Long-press coordinates come from the layout and are passed unchanged to the region hit
        // test.
        prepareContextMenu(x, y);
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

    }

    @Override
    public void OnPDFSelectEnd(String s) {

    }

    @Override
    public void OnPDFZoomEnd() {
        // Clears the flag first so the overlay's touch handling resumes once the gesture ends.
        isZooming = false;
        float mCurZoom = _reader.getZoom();
        if (_pdfWebView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Scales the overlay by the relative change, e.g. preZoom 1.0 and a current zoom of
            // 2.0 give zoomBy(2.0), then posts updatePos to realign the scroll offsets.
            float changeZoom = mCurZoom/preZoom;
            _pdfWebView.zoomBy(changeZoom);
            posHandler.post(updatePos);

        }
        // Before Lollipop the overlay is not scaled and reappears only when the zoom is exactly 1.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mCurZoom == 1 && _pdfWebView != null) {
                _pdfWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void OnPDFZoomStart() {
        isZooming = true;
        // The overlay is hidden during the gesture, and preZoom is recorded only when an overlay
        // exists.
        if(_pdfWebView != null){
            if (_pdfWebView.isShown()) {
                _pdfWebView.setVisibility(View.INVISIBLE);
            }
            preZoom = _reader.getZoom();
        }
    }

    public void displayInteractiveAds() {
        // Runs only after the activity's database work has finished and a file is set; otherwise
        // the page shows without an overlay.
        if (PDFDetailsActivity.isDBOpsCompeted
                && _downloadFile != null) {
            mInteractiveXmlList = PDFUtil.getInteractiveXmlByName(_downloadFile.getFileTitle());
            if (mInteractiveXmlList.size() > 0 && _reader != null && _reader.m_doc != null) {
                // Only page 0's size is used to scale the overlay.
                float pageWidth = _reader.m_doc.GetPageWidth(0);
                float pageHeight = _reader.m_doc.GetPageHeight(0);

                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                int displayWidth = metrics.widthPixels;
                // Page units map to screen pixels by display width over page width, e.g. 1080 px
                // over 540 units gives 2.0.
                float scaleRatio = displayWidth / pageWidth;


                // The body takes the display width and the scaled page height rounded to the
                // nearest pixel, e.g. 800 × 2.0 gives 1600 px. GIF_CONTENT is a placeholder
                // replaced by the spot HTML.
                String webviewContent = "<html>" +
                        "<script>" +
                        "function showHideBody(showHide){document.getElementsByTagName(\"body\")[0].style.display = showHide;}" +
                        "</script>" +
                        "<body style='width:" + displayWidth + "px;height:" + ((int) (pageHeight * scaleRatio + 0.5)) + "px;'>"
                        + "GIF_CONTENT" +
                        "</body>" +
                        "</html>";

                String spotContent = "", popupContent = "";
                for (InteractiveXml xml : mInteractiveXmlList) {
                    String filePath = Environment.getExternalStorageDirectory() + FILE_SEPERATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FILE_SEPERATOR + _downloadFile.getPaperDate() + FILE_SEPERATOR + "files";
                    if (xml.getPopups() != null && xml.getPopups().size() > 0) {
                        // Overwritten on each entry, so the tap target ends up as the first popup
                        // of the last entry that has any.
                        popupContent = xml.getPopups().get(0).getPopupContent();
                    }

                    String gifImgUrl = "file://" + filePath;

                    float spotCoordX = xml.getSpotCoordX();
                    float spotCoordY = xml.getSpotCoordY();
                    float spotWidth = xml.getSpotWidth();
                    float spotHeight = xml.getSpotHeight();
                    // Scale the spot from page units to screen pixels
                    if (scaleRatio != 1.0) {
                        spotCoordX *= scaleRatio;
                        spotCoordY *= scaleRatio;
                        spotWidth *= scaleRatio;
                        spotHeight *= scaleRatio;
                    }

                    // Each spot's img tags lose their width and height attributes and get an
                    // inline style instead. The margins are shifted 5 px up and left and
                    // everything is rounded, e.g. x 100 at ratio 2.0 gives margin-left 195 px.
                    spotContent += Jsoup.parse(xml.getSpotContent().replace("files", gifImgUrl)).select("img")
                            .removeAttr("width")
                            .removeAttr("height")
                            .attr("style", "margin-top:" + ((int) (0.5f + (spotCoordY - 5f))) + "px" +
                                    ";margin-left:" + ((int) (0.5f + (spotCoordX - 5f))) + "px" +
                                    ";width:" + ((int) (0.5f + (spotWidth))) + "px;height:" + ((int) (0.5f + (spotHeight))) + "px")
                            .toString();
                }

                webviewContent = webviewContent.replace("GIF_CONTENT", spotContent);
                // Removes the old tap layer and overlay, and destroys the old WebView, so repeated
                // resumes do not stack views.
                if (_tapLayout != null)
                    _layout.removeView(_tapLayout);
                if (_pdfWebView != null) {
                    _layout.removeView(_pdfWebView);
                    _pdfWebView.destroy();
                }
                _pdfWebView = new WebView(getActivity());
                _pdfWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                _layout.addView(_pdfWebView);
                // Alpha 1 leaves the background nearly invisible so the PDF page shows through.
                _pdfWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
                _pdfWebView.getSettings().setAllowFileAccess(true);
                _pdfWebView.getSettings().setJavaScriptEnabled(true);
                _pdfWebView.getSettings().setDisplayZoomControls(false);
                _pdfWebView.getSettings().setUseWideViewPort(true);
                _pdfWebView.getSettings().setLoadWithOverviewMode(true);
                _pdfWebView.setClickable(true);
                _pdfWebView.setLongClickable(true);
                _pdfWebView.loadDataWithBaseURL("", webviewContent, "text/html", "utf-8", "");
                _pdfWebView.setVisibility(View.VISIBLE);
                _pdfWebView.setScrollbarFadingEnabled(true);
                _pdfWebView.clearCache(false);

                _pdfWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the WebView load any navigated URL itself.
                        return false;
                    }
                });

                //Transparent view on top of the WebView that captures all touches
                final RelativeLayout tapLayout = new RelativeLayout(getActivity());
                tapLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                _layout.addView(tapLayout);
                _tapLayout = tapLayout;

                // The tag holds the popup URL; taps open a web page only when a tag is set.
                if (!TextUtils.isEmpty(popupContent)) {
                    tapLayout.setTag(popupContent);
                }

                final GestureDetector gestureDetectorUpdatePosition = new GestureDetector(
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                                   float velocityX, float velocityY) {
                                // A fling keeps the page moving after the finger lifts, so the
                                // scroll sync loop is started.
                                posHandler.post(updatePos);
                                return true; // indicate event was handled
                            }
                        });


                tapLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {



                            // Every event goes to the reader first, so scrolling and zooming the
                            // PDF still work through the tap layer.
                            _reader.onTouchEvent(event);

                            // All overlay logic is skipped while zooming and on devices older than
                            // Lollipop.
                            if(!isZooming)
                            {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    switch (event.getActionMasked()) {
                                        case MotionEvent.ACTION_DOWN:
                                            // Records where and when the gesture started and hides
                                            // the overlay so the page can move without the spots
                                            // lagging behind.
                                            then = System.currentTimeMillis();
                                            downX = event.getX();
                                            downY = event.getY();
                                            if (_pdfWebView.isShown()) {
                                                _pdfWebView.setVisibility(View.INVISIBLE);
                                            }
                                            break;
                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_POINTER_UP:
                                            if (tapLayout.getTag() != null) {
                                                float pdfX = 0, pdfY = 0;
                                                // Above zoom 1.01, zeroing downX turns off both
                                                // swipe detection and spot taps for this release.
                                                if (_reader.getZoom() > 1.01) {
                                                    downX = 0;
                                                }
                                                if (mInteractiveXmlList != null && mInteractiveXmlList.size() > 0 && _reader.m_layout != null) {
                                                    // Maps the screen point to a page and then to PDF
                                                    // coordinates, so the spot hit test works in the
                                                    // same units as the spot entries.
                                                    PDFLayout.PDFPos pdfPos = _reader.m_layout.vGetPos(Math.round(event.getX()), Math.round(event.getY()));
                                                    VPage page = _reader.m_layout.vGetPage(pdfPos.pageno);
                                                    Page haha = _reader.m_doc.GetPage(page.GetPageNo());
                                                    if (haha != null && _reader.m_layout != null) {
                                                        // The page's objects are loaded before the
                                                        // conversion and the page is closed afterwards.
                                                        haha.ObjsStart();
                                                        pdfX = page.ToPDFX(event.getX(), _reader.m_layout.vGetX());
                                                        pdfY = page.ToPDFY(event.getY(), _reader.m_layout.vGetY());
                                                        boolean contains = PDFUtil.containsInteractiveXml(mInteractiveXmlList, Math.round(pdfX), Math.round(pdfY));
                                                        haha.Close();
                                                        /*Swapping PDF pages when downX != 0 && difference between downX and newX > 20;*/

                                                        if (downX != 0) {

                                                            // Swipe left: the finger moved more than 20 px left
                                                            // with less than 100 px vertical drift, e.g. downX
                                                            // 300 released at 250, which loads the next page.
                                                            if (_reader.getZoom() < 1.01 && downX > event.getX() && Math.abs(downY - event.getY()) < 100
                                                                    && (downX - event.getX()) > 20) {
                                                                if (pdfSwipeCallbackListner != null) {
                                                                    pdfSwipeCallbackListner.loadNextPage();
                                                                }
                                                            } else if (_reader.getZoom() < 1.01 && downX < event.getX() && Math.abs(downY - event.getY()) < 100
                                                                    &&
                                                                    (event.getX() - downX) > 20) {
                                                                if (pdfSwipeCallbackListner != null) {
                                                                    pdfSwipeCallbackListner.loadPreviousPage();
                                                                }
                                                            } else if (_reader.getZoom() < 1.01 && Math.abs(downY - event.getY()) < 100 && contains && ((Long) System.currentTimeMillis() - (Long) then < 800)) {
                                                                if (Util.isNetworkAvailable(getActivity())) {
                                                                    Intent intent = new Intent(getActivity(), ClassifiedWebviewActivity.class);
                                                                    intent.putExtra(INTENT_WEBVIEW_URL, "" + tapLayout.getTag());
                                                                    startActivity(intent);
                                                                } else {
                                                                    showNoInternetMessage();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    PDFUtil.containsInteractiveXml(mInteractiveXmlList, Math.round(pdfX), Math.round(pdfY));
                                                }
                                            }
                                            // fall through
                                        case MotionEvent.ACTION_CANCEL:
                                            // On release or cancel, the overlay's scroll is set to
                                            // the layout's current offsets so the spots line up
                                            // with the page before being shown again.
                                            if ((_reader.m_layout != null) && ((_pdfWebView.getScrollX() != _reader.m_layout.vGetX() || _pdfWebView.getScrollY() != _reader.m_layout.vGetY()))) {
                                                _pdfWebView.setScrollX(_reader.m_layout.vGetX());
                                                _pdfWebView.setScrollY(_reader.m_layout.vGetY());
                                            }
                                            if (!_pdfWebView.isShown()) {
                                                _pdfWebView.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                        // Movement or a second finger hides the overlay until
                                        // release.
                                        case MotionEvent.ACTION_MOVE:
                                        case MotionEvent.ACTION_POINTER_DOWN:
                                            if (_pdfWebView.isShown()) {
                                                _pdfWebView.setVisibility(View.INVISIBLE);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // The fling detector sees every event that reaches this point,
                                    // so a fling started by this gesture can post updatePos.
                                    gestureDetectorUpdatePosition.onTouchEvent(event);
                                }
                            }
                        // Always consumes the event, so the WebView underneath never receives
                        // touches directly.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the scroll sync
     * loop.
     */
    final Handler posHandler = new Handler();
    /**
     * Copies the layout's scroll offsets into the overlay and reposts itself every 15 ms while
     * they differ, keeping the overlay hidden. When they match, it shows the overlay and stops.
     */
    final Runnable updatePos = new Runnable() {
        @Override
        public void run() {
            if (_pdfWebView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (_reader.m_layout != null && (_pdfWebView.getScrollX() != _reader.m_layout.vGetX() || _pdfWebView.getScrollY() != _reader.m_layout.vGetY())) {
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

    public DownloadFile get_downloadFile() {
        return _downloadFile;
    }

    public void loadPdf() {
        // A file already on the card opens at once. Otherwise, when online, it is queued as a
        // priority download with this fragment and the host callback. When offline, the offline
        // view replaces the spinner.
        if (_downloadFile != null && _downloadFile.checkIfExistOnSdCard()) {
            loadPdfDocument(_downloadFile);
        } else {
            if (Util.isNetworkAvailable(getActivity())) {
                DownloadPdf.getInstance().setCallback(_downloadFileCallback);
                DownloadPdf.getInstance().downloadPriorityPdf(_downloadFile, PDFDetailsFragment.this);
                _offlineView.setVisibility(View.GONE);
            } else {
                _offlineView.setVisibility(View.VISIBLE);
                _pdfLoadingIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Function for opening a PDF file into the PdfReaderview
     */
    public void loadPdfDocument(DownloadFile downloadFile) {
        // Skipped when the fragment is not attached, since the Toasts and the reader need an
        // activity.
        if (isAdded()) {
            try {
                String path = downloadFile.getFilePath() + FILE_SEPERATOR + downloadFile.getFileName();
                int ret;
                Log.d(TAG, "Path=" + path);
                _pdfLoadingIndicator.setVisibility(View.GONE);
                // Closes any earlier document so that reopening the same Document does not keep
                // the old one open.
                _doc.Close();
                // The whole file is decrypted into memory and opened from a memory stream with a
                // null password, so the plain bytes are never written to storage.
                byte[] byteArray = PDFUtil.decryptPDF(decryptKey, path);
                PDFMemStream stream = new PDFMemStream(byteArray);
                ret = _doc.OpenStream(stream, null);
                System.gc();

                // Only a return code of 0 opens the reader. Any other code leaves it in its
                // previous visibility and shows an error.
                if (ret == 0) {
                    _reader.setVisibility(View.VISIBLE);
                    _reader.PDFOpen(_doc, this, PDFDetailsActivity.DISPLAY_METRICS);
                } else {
                    Toast.makeText(getActivity(), "Unable to open this page", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to open this page", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity act = null;
        if (context instanceof Activity)
            act = (Activity) context;
        // Smartphone mode is set before Global.Init so the library initialises with it; act stays
        // null when the context is not an Activity.
        Global.isSmartPhone = true;
        Global.Init(act);
        try {
            // A host without PdfSwipeCallback leaves the listener null and swipes do nothing.
            pdfSwipeCallbackListner = (PdfSwipeCallback) act;
        } catch (ClassCastException e) {
        }
        // This cast is not guarded, so a host that does not implement DownloadFileCallback makes
        // attach throw a ClassCastException.
        _downloadFileCallback = (DownloadFileCallback) act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the open document, file and
        // key survive recreation of the activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_details, container, false);
        _pdfLoadingIndicator = view.findViewById(R.id.pdfloadingIndicator);
        _pdfLoadingIndicator.setVisibility(View.VISIBLE);
        _layout = (RelativeLayout) view.findViewById(R.id.pdfview);
        _reader = (SPHPDFLayoutView) view.findViewById(R.id.pdfreader);
        _offlineView = (View) view.findViewById(R.id.rl_offline);
        _offlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the offline view is passed to the host, which must be a
                // PDFDetailsActivity for the cast to succeed.
                if (getActivity() != null)
                    ((PDFDetailsActivity) getActivity()).tapDetected();
            }
        });
        // Files already on the card open as soon as the view exists; the others wait for
        // setMenuVisibility to call loadPdf.
        if (_downloadFile != null && _downloadFile.checkIfExistOnSdCard())
            loadPdfDocument(_downloadFile);
        return view;
    }

    @Override
    public void onDestroy() {
        // The document is closed and the library's temporary files are removed only when the
        // fragment itself is destroyed, not when its view is.
        if (_doc != null)
            _doc.Close();

        Global.RemoveTmp();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Closes the reader before removing all child views, including the overlay and the tap
        // layer.
        if (_reader != null)
            _reader.PDFClose();
        if (_layout != null)
            _layout.removeAllViews();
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
        // The overlay is rebuilt on every resume, replacing the previous one.
        displayInteractiveAds();
    }

    /**
     * Remove loading indicator for the particular fragment
     */
    public void removeLoadingIndicator() {
        if (_pdfLoadingIndicator != null)
            _pdfLoadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Function called by the system for managing Fragment visibility. Used
     * for loading PDF file at the very begining.
     *
     * @param isVisibleToUser visible or not
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            // Only files that are missing from the card trigger loading here, after a 500 ms
            // delay; local files were already opened in onCreateView.
            if (_downloadFile == null || !_downloadFile.checkIfExistOnSdCard()) {
                //Load the pdf after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPdf();
                    }
                }, 500);
            }
        }
    }

    public void set_downloadFile(DownloadFile file, String key) {
        // Must be called before the view is created or shown, because every load path reads the
        // file and the key from these fields.
        this._downloadFile = file;
        this.decryptKey = key;
    }

    /**
     * Show the context menu according to the object regions.
     */
    public void showContextMenu(List<String> phoneNumList,
                                List<String> emailList,
                                List<String> urlList,
                                final AdCoordinate coordinate) {
        try {
            // No dialog is built while the activity is missing or finishing, so a late long press
            // does nothing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(
                        getActivity(), R.style.Base_Theme_AppCompat_Light_Dialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Mobile numbers are the extracted ones starting with 9 or 8, e.g. "91234567" is
                // kept and "61234567" is not; only these get a Message entry.
                List<String> mobilePhoneNumList = new ArrayList<>();
                if (phoneNumList != null && phoneNumList.size() > 0) {
                    for (String phoneNum : phoneNumList) {
                        if (phoneNum.startsWith("9") || phoneNum.startsWith("8")) {
                            mobilePhoneNumList.add(phoneNum);
                        }
                    }
                }

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        _reader.getContext(), android.R.layout.select_dialog_item);

                // One number gives a full "Call <number>" entry, while several collapse into
                // "Call..." which opens a second list. Email and web entries follow the same
                // pattern.
                if (phoneNumList != null && phoneNumList.size() > 0) {
                    if (phoneNumList.size() == 1) {
                        arrayAdapter.add("Call " + phoneNumList.get(0));
                    } else if (phoneNumList.size() > 1) {
                        arrayAdapter.add("Call...");
                    }
                }

                if (mobilePhoneNumList != null && mobilePhoneNumList.size() > 0) {
                    if (mobilePhoneNumList.size() == 1) {
                        arrayAdapter.add("Message " + mobilePhoneNumList.get(0));
                    } else if (mobilePhoneNumList.size() > 1) {
                        arrayAdapter.add("Message...");
                    }
                }

                if (emailList != null && emailList.size() > 0) {
                    if (emailList.size() == 1) {
                        arrayAdapter.add("Email " + emailList.get(0));
                    } else if (emailList.size() > 1) {
                        arrayAdapter.add("Email...");
                    }
                }

                if (urlList != null && urlList.size() > 0) {
                    if (urlList.size() == 1) {
                        arrayAdapter.add("Go to " + urlList.get(0));
                    } else if (urlList.size() > 1) {
                        arrayAdapter.add("Website...");
                    }
                }

                // Share is always the last entry, even when the region has no search text.
                arrayAdapter.add("Share");

                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        // A collapsed entry opens an inner dialog that lists each item with its
                        // full action label, which then goes to startContextActivity.
                        if (strName.equals("Call...") || strName.equals("Message...") || strName.equals("Email...") || strName.equals("Website...")) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                AlertDialog.Builder builderInner = new AlertDialog.Builder(themeWrapper);
                                builderInner.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                // This inner adapter shadows the outer one; its labels use the
                                // same prefixes that startContextActivity parses.
                                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                                        _reader.getContext(), android.R.layout.select_dialog_item);
                                if (strName.equals("Call...")) {
                                    for (String phone : phoneNumList) {
                                        arrayAdapter.add("Call " + phone);
                                    }
                                } else if (strName.equals("Message...")) {
                                    for (String phone : mobilePhoneNumList) {
                                        arrayAdapter.add("Message " + phone);
                                    }
                                } else if (strName.equals("Email...")) {
                                    for (String email : emailList) {
                                        arrayAdapter.add("Email " + email);
                                    }
                                } else if (strName.equals("Website...")) {
                                    for (String url : urlList) {
                                        arrayAdapter.add("Go to " + url);
                                    }
                                }
                                builderInner.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String strName = arrayAdapter.getItem(which);
                                        startContextActivity(strName, coordinate);
                                    }
                                });
                                AlertDialog dialogInner = builderInner.create();
                                // Both dialogs close only through Cancel or a choice, never by
                                // touching outside them.
                                dialogInner.setCanceledOnTouchOutside(false);
                                dialogInner.show();
                            }
                        } else {
                            // Entries that already carry a full label, and Share, go straight to
                            // the dispatcher.
                            startContextActivity(strName, coordinate);
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
