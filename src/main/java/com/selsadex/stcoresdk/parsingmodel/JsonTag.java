/*
 * An article tag: a string id and a display name, both read through getters.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * A tag of an article.
 */
public class JsonTag implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
