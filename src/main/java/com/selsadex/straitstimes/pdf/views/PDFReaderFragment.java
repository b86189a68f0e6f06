/*
 * Hosts a PDFReader view that shows the PDF file whose path arrives through the fragment
 * arguments. newInstance stores the path, onCreate reads it back, and onCreateView inflates the
 * layout, finds the reader and opens the file into it. The reader reports page, link, media,
 * annotation, selection and zoom events through the listener methods, and every one of them is
 * empty here. Teardown closes the reader and the shared Document in onDestroyView and again in
 * onDestroy, which then also calls Global.RemoveTmp.
 */
package com.selsadex.straitstimes.pdf.views;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.view.PDFVPage;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.pdf.reader.PDFReader;

public class PDFReaderFragment extends Fragment implements
        PDFReader.PDFReaderListener {

    private static final String TAG = PDFReaderFragment.class.getSimpleName();

    private PDFReader mPdfReader;
    private String mFilePath;
    private RelativeLayout mParentLayout;
	/**
	 * One Document lives for the whole fragment. It is closed in onCreate, onDestroyView and
	 * onDestroy, and opened only in loadPDF.
	 */
	private Document _doc = new Document();
	
	private static final String BUNDLE_EXTRA_FILE_PATH = "file_Path";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mFilePath = getArguments().getString(BUNDLE_EXTRA_FILE_PATH);
			// Closing here puts the document in a closed state before loadPDF opens it with the
			// new path.
			_doc.Close();
        }
    }

    private void loadPDF()
	{
		// Only a zero result from Open hands the document to the reader; any other result leaves
		// the reader empty with no message.
		if( _doc.Open(mFilePath, null) == 0 )
		{
            mPdfReader.PDFOpen(_doc, false, this);
        }
    }

    /**
     * Storing the path in the arguments bundle lets the framework restore it when it recreates the
     * fragment, and onCreate reads it from there.
     */
    public static PDFReaderFragment newInstance(final String path)
    {
        PDFReaderFragment fragment = new PDFReaderFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_EXTRA_FILE_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnPageModified(int pageno) {
    }

    @Override
    public void OnPageChanged(int pageno) {
    }

    @Override
    public void OnOpenURI(String url) {
    }

    @Override
    public void OnOpenMovie(String path1) {
    }

    @Override
    public void OnOpenSound(int[] arr_int, String path) {
    }

    @Override
    public void OnOpenAttachment(String path) {
    }

    @Override
    public void OnOpen3D(String path) {
    }

    @Override
    public void OnOpenJS(String js) {
    }

    @Override
    public void OnAnnotLongClicked(PDFVPage v,
                                   Page.Annotation annot, float[] mPageXY) {

    }

    @Override
    public void OnAnnotClicked(PDFVPage v, Page.Annotation annot,
                               float[] mPageXY) {
    }

    @Override
    public void OnSelectEnd(String text) {
    }

    @Override
    public void OnZoomStart() {
    }

    @Override
    public void OnZoomEnd() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf_search_results,
                container, false);

        mPdfReader = (PDFReader) rootView.findViewById(R.id.pdfreader);
        // Must follow the findViewById above, because loadPDF uses mPdfReader.
        loadPDF();
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        if(mPdfReader != null)
        {
            mPdfReader.PDFClose();
        }
        if( _doc != null )
        {
        	_doc.Close();
        }
        if(mParentLayout != null)
        {
            mParentLayout.removeAllViews();
        }
        // Runs only after the reader and the document have been closed.
        Global.RemoveTmp();
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        if(mPdfReader != null)
        {
            mPdfReader.PDFClose();
            // Nulling the reader makes onDestroy skip a second PDFClose once the view is gone.
            mPdfReader = null;
        }
        _doc.Close();
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
