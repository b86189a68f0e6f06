/*
 * Shows one cover image in a Fresco drawee view, taking either a remote URL or a local file path
 * from the fragment arguments. The parent fills INTENT_IMAGE_URL and INTENT_ABS_PATH before the
 * fragment is created, and onCreateView reads them once and hands a single URI to the view.
 */
package com.selsadex.straitstimes.views.fragments;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;

public class PDFSummaryFragment extends Fragment {

    /**
     * Argument keys. The creating fragment must use these exact strings when it fills the argument
     * bundle.
     */
    public static final String INTENT_ABS_PATH = "intent_abs_path";
    public static final String INTENT_IMAGE_URL = "intent_image_url";
    private final String TAG = PDFSummaryFragment.class.getSimpleName();
    private SimpleDraweeView _coverPageImage = null;
    private View _progressBarCover = null;
    private String _absoluteFilePath = null;
    private String _imageUrl = null;
    DraweeController controller;

    /*
    * Loads the cover image from its URL when the network is available,
    * otherwise from the locally stored file.
    */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            // Without a containing frame the view would never be displayed.
            return null;
        }

        View rootView = inflater.inflate(R.layout.fragment_pdf_summary, container, false);
        _coverPageImage = (SimpleDraweeView) rootView.findViewById(R.id.coverPageImage);
        _progressBarCover = rootView.findViewById(R.id.progressBarCover);

        // With no arguments, both fields stay null, no image is set, and the inflated layout is
        // returned as it is.
        Bundle getIntent = getArguments();
        if (getIntent != null) {
            _imageUrl = getIntent.getString(INTENT_IMAGE_URL);
            _absoluteFilePath = getIntent.getString(INTENT_ABS_PATH);
        }
        try {

            // The URL is used only when it is present and the network is up. When offline, or when
            // there is no URL, the stored file is shown instead.
            if (_imageUrl != null && Util.isNetworkAvailable(getActivity())) {
                _coverPageImage.setImageURI(Uri.parse(_imageUrl));

            } else if (_absoluteFilePath != null) {
                try {

                    _coverPageImage.setImageURI(Uri.parse("file://" + _absoluteFilePath));
                    File file = new File(_absoluteFilePath);
                    boolean exist = file.exists();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

}
