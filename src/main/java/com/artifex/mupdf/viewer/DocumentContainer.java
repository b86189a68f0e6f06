/*
 * Owns one MuPDF document and the ReaderView that shows it. The constructor opens the file into
 * core, then builds a ReaderView subclass whose callbacks forward paging, gestures and links to an
 * optional DocumentEventListener and link descriptions to an optional
 * DocumentAccessibilityDataProvider. Both are read at call time, so they can be set after
 * construction. Size changes reflow reflowable documents from the stored layout size, and
 * onDestroy releases page bitmaps, adapter and core in that order.
 */
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

import unnamed.ExceptionFactory;

public class DocumentContainer {

    private MuPDFCore core;
    /**
     * Screen DPI used to turn view pixels into layout points.
     */
    protected int mDisplayDPI;
    private final String documentPath;
    private String pageId;
    private String issueUrl;
    private PageAdapter pagerAdapter;
    private DocumentAccessibilityDataProvider documentAccessibilityDataProvider;
    private DocumentEventListener documentEventListener;
    private boolean isSpreadPage;
    private int mLayoutEM =  10;  // Layout em size (pt) for reflowable documents

    private int mLayoutW = 312;   // Layout width (pt) for reflowable documents
    /**
     * Layout height in points for reflowable documents; onSizeChanged replaces this default and
     * mLayoutW from the view size.
     */
    private int mLayoutH = 504;
    private ReaderView mDocView;

    /**
     * Set through setPreviewView and made invisible by the reader view's size changes.
     */
    private View previewView;

    public DocumentContainer(Context context, String pageId,
                             String issueUrl, int displayDPI, String inputFile, int pageNumber, boolean isSpreadPage, boolean isStartedFromSearch,
                             boolean leftToRightLeyout, boolean rightToLeftLayout, float webViewZoomLimit, List<String> accessibilityStrings
    ) {

        // issueUrl must be set before openFile, which puts it in its error logs.
        this.issueUrl = issueUrl;
        mDisplayDPI = displayDPI;
        // openFile also stores the core in the field; on failure it is null here and is still
        // passed to createReaderView.
        core = openFile(inputFile);
        documentPath = inputFile;
        this.isSpreadPage = isSpreadPage;
        mDocView = createReaderView(core, context, pageId, issueUrl, pageNumber, isSpreadPage, isStartedFromSearch, leftToRightLeyout, rightToLeftLayout, webViewZoomLimit, accessibilityStrings);
    }

    /**
     * Replaces mDocView and pagerAdapter on each call; the adapter gets the same core, pageId and
     * issueUrl as the view.
     */
    public ReaderView createReaderView(@NonNull MuPDFCore core, @NonNull Context context, String pageId,
                                       String issueUrl, int iPageNumber, boolean isSpreadPage, boolean isStartedFromSearch,
                                       boolean leftToRightLeyout, boolean rightToLeftLayout, float webViewZoomLimit, List<String> accessibilityStrings
    ) {
        this.pageId = pageId;
        this.issueUrl = issueUrl;
        mDocView = new ReaderView(context, pageId,
                issueUrl, iPageNumber, isSpreadPage, isStartedFromSearch, leftToRightLeyout, rightToLeftLayout, webViewZoomLimit) {


            @Override
            public void onMoveToChild(int i) {
                // core here is the captured parameter, not the field, so onDestroy setting the
                // field to null does not change this check.
                if (core == null)
                    return;
                super.onMoveToChild(i);
            }

            @Override
            public String getContentDescriptionForLink(HitLinkInfo hitLinkInfo) {
                if (documentAccessibilityDataProvider != null) {
                    return documentAccessibilityDataProvider.getContentDescriptionForLink(hitLinkInfo);
                }
                return super.getContentDescriptionForLink(hitLinkInfo);
            }

            @Override
            public void onDocMotion() {
                LogInstrumentation.d("ReaderView ", "onDocMotion");

                if (documentEventListener != null) {
                    documentEventListener.onDocMotion();
                }
            }

            @Override
            public void onSizeChanged(int w, int h, int ow, int oh) {
                LogInstrumentation.d("ReaderView ", "onSizeChanged : " + DocumentContainer.this.pageId);

                // Reflowable documents convert the view's pixels to points with integer division;
                // 1080 by 1920 pixels at 480 DPI gives 162 by 288 pt, and a DPI of 0 throws
                // ArithmeticException.
                if (core != null && core.isReflowable()) {
                    mLayoutW = w * 72 / mDisplayDPI;
                    mLayoutH = h * 72 / mDisplayDPI;
                    LogInstrumentation.d("ReaderView ", "relayoutDocument : " + DocumentContainer.this.pageId);
                    DocumentContainer.this.relayoutDocument();
                } else {
                    LogInstrumentation.d("ReaderView ", "refresh : " + DocumentContainer.this.pageId);
                    refresh();
                }
                // A GONE preview also becomes INVISIBLE, since only INVISIBLE is skipped.
                if (previewView != null && previewView.getVisibility() != View.INVISIBLE) {
                    previewView.setVisibility(View.INVISIBLE);
                }
            }


            @Override
            public void onReadyToMoveToNextPage() {

                if (documentEventListener != null) {
                    LogInstrumentation.d("ReaderView ", "onReadyToMoveToNextPage");
                    documentEventListener.onReadyToMoveToNextPage();
                }
            }

            @Override
            public void onTapMainDocArea() {
                LogInstrumentation.d("ReaderView", "Got onTapMainDocArea");
                if (documentEventListener != null) {
                    documentEventListener.onSingleTapOnDocArea();
                }
            }

            @Override
            public void onReadyToMoveToPrevPage() {
                LogInstrumentation.d("ReaderView ", "onReadyToMoveToPrevPage");
                if (documentEventListener != null) {
                    documentEventListener.onReadyToMoveToPreviousPage();
                }
            }

            @Override
            public void onLinkClicked(HitLinkInfo item) {
                if (documentEventListener != null) {
                    documentEventListener.onLinkClicked(item);
                }
            }

            @Override
            public void onDoubleTapOnPage(int pageNumber, String pageId, boolean isSpreadPage, float docScale) {
                LogInstrumentation.d("ReaderView ", "onDoubleTapOnPage");
                if (documentEventListener != null) {
                    documentEventListener.onDoubleTapOnPage(pageNumber, pageId, isSpreadPage, docScale);
                }
            }

            @Override
            public void onScaleOnPage(int pageNumber, String pageId, boolean isSpreadPage, float docScale) {
                LogInstrumentation.d("ReaderView ", "onScaleOnPage");
                if (documentEventListener != null) {
                    documentEventListener.onScaleOnPage(pageNumber, pageId, isSpreadPage, docScale);
                }
            }
        };
        pagerAdapter = new PageAdapter(pageId, issueUrl, core, accessibilityStrings);
        mDocView.setAdapter(pagerAdapter);
        return mDocView;
    }

    public MuPDFCore getCore() {
        return core;
    }

    public ReaderView getDocView() {
        return mDocView;
    }

    public DocumentAccessibilityDataProvider getDocumentAccessibilityDataProvider() {
        return documentAccessibilityDataProvider;
    }


    public DocumentEventListener getDocumentEventListener() {
        return documentEventListener;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    /**
     * Tears down page bitmaps, then the adapter, then the core, nulling each field so a second
     * call does nothing; every child of the view must be a PageView or the cast throws.
     */
    public void onDestroy() {
        if (mDocView != null) {
            mDocView.applyToChildren(new ReaderView.ViewMapper() {
                @Override
                public void applyToView(View view) {
                    ((PageView) view).releaseBitmaps();
                }
            });
            mDocView = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
            pagerAdapter = null;
        }
        if (core != null) {
            core.onDestroy();
            core = null;
        }
        if (previewView != null) {
            previewView = null;
        }
    }

    /**
     * Stores the new core in the field as well as returning it; on an Exception or
     * OutOfMemoryError it logs path and issueUrl and returns null, leaving the field unchanged.
     */
    public MuPDFCore openFile(String path) {
        System.out.println("Trying to open " + path);
        try {
            core = new MuPDFCore(path);
        } catch (Exception e) {
            ExceptionFactory.logError(e, " Exception for opening file : " + path + " With URL : " + issueUrl);
            return null;
        } catch (OutOfMemoryError e) {

            // The error is wrapped in an Exception with the same message and stack trace so it
            // goes to the same logger as other failures.
            Exception outOfMemoryError = new Exception(e.getMessage());
            outOfMemoryError.setStackTrace(e.getStackTrace());
            ExceptionFactory.logError(outOfMemoryError, "OutOfMemoryError for opening file : " + path + " With URL : " + issueUrl);
            return null;
        }
        return core;
    }

    /**
     * Needs core and mDocView, so a call after onDestroy throws NullPointerException; core.layout
     * takes the current index and the new size and returns the index to show after reflow.
     */
    public void relayoutDocument() {
        int loc = core.layout(mDocView.mCurrent, mLayoutW, mLayoutH, mLayoutEM);
        // Reflow and reset history and current view
        mDocView.mHistory.clear();
        mDocView.refresh();
        mDocView.setDisplayedViewIndex(loc);
    }

    public void setDocumentAccessibilityDataProvider(DocumentAccessibilityDataProvider documentAccessibilityDataProvider) {
        this.documentAccessibilityDataProvider = documentAccessibilityDataProvider;
    }

    public void setDocumentEventListener(DocumentEventListener documentEventListener) {
        this.documentEventListener = documentEventListener;
    }

    public void setPreviewView(View previewView) {
        this.previewView = previewView;
    }


    /**
     * Callbacks forwarded by the reader view; each is skipped while no listener is set.
     */
    public interface DocumentEventListener {
        void onDocMotion();

        void onReadyToMoveToNextPage();

        void onReadyToMoveToPreviousPage();

        void onLinkClicked(HitLinkInfo item);

        void onSingleTapOnDocArea();

        void onDoubleTapOnPage(int pageNumber, String pageId, boolean isSpreadPage, float docScale);

        void onScaleOnPage(int pageNumber, String pageId, boolean isSpreadPage, float docScale);
    }

    /**
     * Supplies link accessibility text; without a provider, ReaderView's own description is used.
     */
    public interface DocumentAccessibilityDataProvider {
        String getContentDescriptionForLink(HitLinkInfo hitLinkInfo);
    }


}
