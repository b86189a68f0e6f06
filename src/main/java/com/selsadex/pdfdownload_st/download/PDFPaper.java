package com.selsadex.pdfdownload_st.download;

import java.util.ArrayList;

/**
 * One day's e-paper: its publication date and pages.
 */
public class PDFPaper {

    private String pub_date;
    private ArrayList<PDFPage> pages = new ArrayList<PDFPage>();

    public String getPub_date() {
        return pub_date;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }

    public ArrayList<PDFPage> getPages() {
        return pages;
    }
}
