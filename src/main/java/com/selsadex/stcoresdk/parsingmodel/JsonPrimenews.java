package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Prime-news flags of an article as sent by the feed.
 */
public class JsonPrimenews implements Serializable {

}
