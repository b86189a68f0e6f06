/*
 * Preview image of one e-paper page: id, name, cover and rank, all as strings.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Preview image of an e-paper page.
 */
public class JsonPdfPreview implements Serializable {

    private String id;
    private String name;
    private String cover;
    /**
     * The rank is a String here, while JsonPdf and JsonPdfCover keep it as an Integer, so
     * comparing ranks across them needs a conversion.
     */
    private String fileRank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getFileRank() {
        return fileRank;
    }
}
