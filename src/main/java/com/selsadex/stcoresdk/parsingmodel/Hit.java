package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One hit of an article feed; the article is its source.
 */
public class Hit implements Serializable {

    @SerializedName("_source")
    private Source source;

    public Source getSource() {
        return source;
    }
}
