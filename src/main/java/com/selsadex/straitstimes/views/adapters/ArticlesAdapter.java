/*
 * Abstract RecyclerView adapter base that holds an optional Section, an article list and a click
 * listener, leaving holder creation and binding to subclasses. add appends only non-empty input,
 * while update swaps in any list, null included, and either call redraws every row.
 */
package com.selsadex.straitstimes.views.adapters;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Section;

import java.util.ArrayList;
import java.util.List;

public abstract class ArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Section _section;
    protected OnItemClickListener _itemClickListener;

    protected List<Article> _articles;

    public ArticlesAdapter() {
    }

    public ArticlesAdapter( Section _section ) {
        this._section = _section;
    }

    public void add( List<Article> articles ) {
        // Null or empty input leaves the list untouched and triggers no refresh.
        if (articles != null && articles.size() > 0) {
            if ( _articles == null ) {
                _articles = new ArrayList<>();
            }

            _articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    public List<Article> getArticles() {
        return _articles;
    }

    public int getArticlesCount() {
        return _articles == null ? 0 : _articles.size();
    }

    @Override
    public int getItemCount() {
        return _articles == null ? 0 : _articles.size();
    }

    public void setItemClickListener( OnItemClickListener itemClickListener ) {
        this._itemClickListener = itemClickListener;
    }

    /**
     * A null list is accepted; item counts then report 0.
     */
    public void update( @Nullable List<Article> articles ) {
        this._articles = articles;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick( Article article, int position, List<Article> list );
    }
}
