package com.selsadex.speechandroid;

/**
 * One paragraph queued for reading aloud by {@link SpeechManager}.
 */
public class SpeechItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
