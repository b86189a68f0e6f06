package com.selsadex.pdfdownload_st.download;

/**
 * One page of an e-paper issue: the base url and the file names of its pdf and thumbnail.
 */
public class PDFPage {

    private String url;
    private String pdf;
    private String thumb;

    public PDFPage() {
    }

    public PDFPage(String url, String pdf, String thumb) {
        this.url = url;
        this.pdf = pdf;
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getPdf() {
        return pdf;
    }

    public String getThumb() {
        return thumb;
    }
}
