/*
 * Plain holder for one banner, filled by Gson field by field and read through getters. It is
 * Serializable, so a banner can be stored in an Intent or Bundle extra.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * A promotion banner from the banners feed (read by Gson under these field names).
 */
public class Banner implements Serializable {

    private String title;
    private String subTitle;
    /**
     * The colour is kept as the text the feed sends and is not parsed here.
     */
    private String bgColor;
    private String imageUrl;
    private String bgImageUrl;
    /**
     * This is a separate URL from bgImageUrl, and neither one stands in for the other.
     */
    private String desktopBgImageUrl;
    private String buttonText;
    /**
     * buttonText is the label and buttonUrl is the link; either may be null when the feed leaves
     * it out.
     */
    private String buttonUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getDesktopBgImageUrl() {
        return desktopBgImageUrl;
    }

    public void setDesktopBgImageUrl(String desktopBgImageUrl) {
        this.desktopBgImageUrl = desktopBgImageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }
}
