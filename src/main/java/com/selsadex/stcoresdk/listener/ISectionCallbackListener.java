package com.selsadex.stcoresdk.listener;

import com.selsadex.cachingmodule.model.Section;
import java.util.List;

/**
 * Sections parsed from a navigation request, or why it failed.
 */
public interface ISectionCallbackListener {
    void onSuccess(List<Section> sections);
    void onFail(String errorMessage);
}
