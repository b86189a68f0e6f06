package com.selsadex.pdfdownload_st.download;

/**
 * Cover of one e-paper issue: its publication date and the cover image url.
 */
public class PDFCover {

    private String pub_date;
    private String cover;

    public PDFCover() {
    }

    public PDFCover(String pub_date, String cover) {
        this.pub_date = pub_date;
        this.cover = cover;
    }

    public String getPub_date() {
        return pub_date;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
