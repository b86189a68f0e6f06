package com.selsadex.stcoresdk.listener;

import com.selsadex.cachingmodule.model.PrintSection;
import java.util.List;

/**
 * Print editions, or why the request failed.
 */
public interface IPrintSectionCallback {
    void onSuccess(List<PrintSection> printSections);
    void onFail(String errorMessage);
}
