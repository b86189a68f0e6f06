package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list of one section's articles in the article list pager. */
public class ArticleListView extends ListView {
    public ArticleListView(Context context) {
        super(context);
    }
}
