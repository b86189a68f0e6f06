package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Display settings of an article as sent by the feed.
 */
public class JsonDisplayType implements Serializable {

    private String type;


    public String getType() {
        return type;
    }
}
