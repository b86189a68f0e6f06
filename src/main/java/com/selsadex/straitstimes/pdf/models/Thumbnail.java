package com.selsadex.straitstimes.pdf.models;

/**
 * A page thumbnail of an e-paper issue: its title, the image url and the folder that holds the
 * downloaded image.
 */
public class Thumbnail {

    private String title;
    private String url;
    private String sdCardFilePath;

    public Thumbnail(String title, String url, String sdCardFilePath) {
        this.title = title;
        this.url = url;
        this.sdCardFilePath = sdCardFilePath;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSdCardFilePath() {
        return sdCardFilePath;
    }
}
