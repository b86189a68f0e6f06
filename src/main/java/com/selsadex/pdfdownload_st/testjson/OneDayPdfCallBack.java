/*
 * Receives either an error message or the list of PDFPaper objects for a paper request.
 */
package com.selsadex.pdfdownload_st.testjson;

import com.selsadex.pdfdownload_st.download.PDFPaper;

import java.util.ArrayList;

public interface OneDayPdfCallBack {
    void errorGettingPaper(String error);

    void gotPaper(ArrayList<PDFPaper> arraylist);

}
