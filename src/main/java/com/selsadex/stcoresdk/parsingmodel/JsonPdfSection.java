/*
 * E-paper section as sent by the feed. It holds its page files, their preview images and a list of
 * JsonHeading sub-sections, each carrying its own pages and previews.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;
import java.util.List;

/**
 * An e-paper section with its pages, previews and headings.
 */
public class JsonPdfSection implements Serializable {

    private String name;
    /**
     * A second name string kept alongside name; both are read as given.
     */
    private String nameCn;
    private String sectionRank;
    private List<JsonPdf> pdfs;
    private List<JsonPdfPreview> pdfPreviews;
    /**
     * Headings hold pages but no headings of their own, so this tree is at most two levels deep.
     */
    private List<JsonHeading> headings;

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getSectionRank() {
        return sectionRank;
    }

    public List<JsonPdf> getPdfs() {
        return pdfs;
    }

    public List<JsonPdfPreview> getPdfPreviews() {
        return pdfPreviews;
    }

    public List<JsonHeading> getHeadings() {
        return headings;
    }
}
