package com.valtalia.enews.events;

/** Which reader view an analytics event comes from. */
public enum CCIEventContextEnum {
    CCIEventContextEmbedKitArticleListView,
    CCIEventContextEmbedKitArticleView,
    CCIEventContextEmbedKitPageView,
    CCIEventContextEmbedKitReaderView;
}
