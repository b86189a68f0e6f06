package com.selsadex.pdfdownload_st.download;

/**
 * One page of an e-paper issue as the search screens keep it: its section, title, pdf url and
 * file name.
 */
public class PdfDetailPage {

    private String section;
    private String title;
    private String pdfUrl;
    private String pdfFileName;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }
}
