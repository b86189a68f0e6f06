/*
 * A heading inside an e-paper section. It has the same name, rank, page and preview lists as
 * JsonPdfSection, but no nested headings, so nesting stops one level down.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-section (heading) of an e-paper section.
 */
public class JsonHeading implements Serializable {

    private String name;
    /**
     * The rank is kept as a string, so sorting by it is textual: "10" comes before "9".
     */
    private String sectionRank;
    private List<JsonPdf> pdfs;
    private List<JsonPdfPreview> pdfPreviews;

    public String getName() {
        return name;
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
}
