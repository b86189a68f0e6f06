/*
 * Shows one section's articles as single-line title rows in a list, reusing recycled rows, and
 * marks as activated the row whose article id matches the article manager's current article.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.enews.manager.CCIArticleManager;

import java.util.List;

/**
 * The rows of one section of the article list: each article's title; the current article's row is
 * shown activated.
 */
public class ArticleListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ArticleItem> articles;
    /**
     * Only stored and returned by getSection; the rows are not filtered by it.
     */
    private final int section;

    public ArticleListAdapter(Activity activity, List<ArticleItem> articles, int section) {
        this.activity = activity;
        this.articles = articles;
        this.section = section;
    }

    public int getSection() {
        return section;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because rows come from simple_list_item_activated_1, whose root is a
        // TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        ArticleItem article = articles.get(position);
        row.setText(article.title());
        // Set on every bind so a recycled row drops a previous article's highlight.
        row.setActivated(article.getId().equals(CCIArticleManager.INSTANCE.getCurrentArticle()));
        return row;
    }
}
