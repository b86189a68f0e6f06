package com.selsadex.stcoresdk.listener;

import com.selsadex.cachingmodule.model.Article;
import java.util.List;

/**
 * Articles parsed from an article request, or why it failed.
 */
public interface IArticleCallbackListener {
    void onSuccess(List<Article> articles);
    void onFail(String errorMessage);
}
