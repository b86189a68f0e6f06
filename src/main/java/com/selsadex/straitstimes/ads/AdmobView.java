/*
 * Holds five separately settable PublisherAdView references, numbered 1 to 5, through plain
 * getters and setters with no checks. A slot returns null until its setter is called, and calling
 * a setter again replaces the earlier view. Nothing here creates, loads or lays out the views;
 * callers build them elsewhere and store them here.
 */
package com.selsadex.straitstimes.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdmobView {

    private PublisherAdView inHeadline1;
    private PublisherAdView inHeadline2;
    private PublisherAdView inHeadline3;
    private PublisherAdView inHeadline4;
    private PublisherAdView inHeadline5;

    public PublisherAdView getInHeadline1() {
        return inHeadline1;
    }

    public PublisherAdView getInHeadline2() {
        return inHeadline2;
    }

    public PublisherAdView getInHeadline3() {
        return inHeadline3;
    }

    public PublisherAdView getInHeadline4() {
        return inHeadline4;
    }

    public PublisherAdView getInHeadline5() {
        return inHeadline5;
    }

    public void setInHeadline1(PublisherAdView inHeadline1) {
        this.inHeadline1 = inHeadline1;
    }

    public void setInHeadline2(PublisherAdView inHeadline2) {
        this.inHeadline2 = inHeadline2;
    }

    public void setInHeadline3(PublisherAdView inHeadline3) {
        this.inHeadline3 = inHeadline3;
    }

    public void setInHeadline4(PublisherAdView inHeadline4) {
        this.inHeadline4 = inHeadline4;
    }

    public void setInHeadline5(PublisherAdView inHeadline5) {
        this.inHeadline5 = inHeadline5;
    }
}
