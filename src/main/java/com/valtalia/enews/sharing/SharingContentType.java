package com.valtalia.enews.sharing;

/** What the reader shares: a page (or a crop of it), an article, or an ad's image. */
public enum SharingContentType {
    PAGE_CROP,
    ARTICLE,
    AD_IMAGE
}
