package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Hermes block of an article as sent by the feed.
 */
public class Hermes implements Serializable {

}
