// Stand-in for the recommendations SDK (outside code, not served): one recommended item.
package com.fentario.OBSDK.Entities;

import java.util.Date;

public class OBRecommendation {
    private final String content;
    private final String url;
    private final boolean paid;
    private final OBThumbnail thumbnail;
    private final String sourceName;
    private final Date publishDate;
    private final OBDisclosure disclosure;
    private final String author;

    public OBRecommendation(String content, String url, boolean paid, OBThumbnail thumbnail, String sourceName,
                            Date publishDate, OBDisclosure disclosure, String author) {
        this.content = content;
        this.url = url;
        this.paid = paid;
        this.thumbnail = thumbnail;
        this.sourceName = sourceName;
        this.publishDate = publishDate;
        this.disclosure = disclosure;
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPaid() {
        return paid;
    }

    public OBThumbnail getThumbnail() {
        return thumbnail;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public OBDisclosure getDisclosure() {
        return disclosure;
    }

    public String getAuthor() {
        return author;
    }

    /** An item whose disclosure has an icon shows that icon. */
    public boolean shouldDisplayDisclosureIcon() {
        return disclosure != null && disclosure.getIconUrl() != null && !disclosure.getIconUrl().isEmpty();
    }
}
