package com.selsadex.stcoresdk.listener;

import com.selsadex.stcoresdk.parsingmodel.Banner;
import java.util.List;

/**
 * Banners parsed from the banners request, or why it failed.
 */
public interface IBannerCallbackListener {
    void onSuccess(List<Banner> banners);
    void onFail(String errorMessage);
}
