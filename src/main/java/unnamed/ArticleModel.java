package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The article list as the article views read it. */
public class ArticleModel {
    public final List<ArticleItem> articles;

    public ArticleModel(List<ArticleItem> articles) {
        this.articles = new ArrayList<>(articles);
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }
}
