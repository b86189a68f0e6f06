/*
 * Read-only holder of an article's feed metadata: a custom byline, the feed name, a "more" value,
 * and a queue group name with the article's order in that group.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Feed metadata of an article.
 */
public class JsonArticleMetadata implements Serializable {

    private String customByline;
    private String feed;
    private String more;
    private String queueGroupname;
    /**
     * This is a primitive int, so if it is never set it reads as 0 rather than null.
     */
    private int queueOrder;

    public String getCustomByline() {
        return customByline;
    }

    public String getFeed() {
        return feed;
    }

    public String getMore() {
        return more;
    }

    public String getQueueGroupname() {
        return queueGroupname;
    }

    public int getQueueOrder() {
        return queueOrder;
    }
}
