package com.selsadex.straitstimes.pdf.views;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.pdf.classifeddb.DataBaseManager;

/**
 * E-paper issue screen opened from the cover page (extras intent_param_date, intent_folder_date,
 * the newest cover date and the display date). Keeps the display size for the page renderer and
 * shows or hides its title bar when the reader reports a tap.
 */
public class PDFDetailsActivity extends BaseActivity {

    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static DisplayMetrics DISPLAY_METRICS;
    /** Set once the classified-ads database of the e-paper is open for the page overlays. */
    public static boolean isDBOpsCompeted;

    private View _titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_details);
        _titleBar = findViewById(R.id.pdf_details_title_bar);

        DISPLAY_METRICS = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(DISPLAY_METRICS);
        DISPLAY_WIDTH = DISPLAY_METRICS.widthPixels;
        DISPLAY_HEIGHT = DISPLAY_METRICS.heightPixels;

        DataBaseManager.getInstance(this);
        isDBOpsCompeted = true;
    }

    @Override
    protected boolean portraitOnly() {
        return false;
    }

    /** A tap on a page shows the title bar when hidden and hides it when shown. */
    public void tapDetected() {
        _titleBar.setVisibility(_titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
