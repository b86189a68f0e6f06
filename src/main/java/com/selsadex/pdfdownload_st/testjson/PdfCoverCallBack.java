package com.selsadex.pdfdownload_st.testjson;

import com.selsadex.pdfdownload_st.download.PDFCover;

import java.util.ArrayList;

/**
 * Callback interface to return the PDF covers, the available dates or an error.
 * */
public interface PdfCoverCallBack {

	/**
	 * Receives the covers once they have been fetched.
	 */
	void gotCover(ArrayList<PDFCover> urls);

	void errorGettingCover(String msg);

	/**
	 * Receives the dates for which covers are available.
	 */
	void getDates(ArrayList<String> dates);
}
