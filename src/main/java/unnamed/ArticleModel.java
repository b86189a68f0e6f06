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

    /** The article whose binding (id) is the given one, or null. */
    public ArticleItem findById(String id) {
        for (ArticleItem article : articles) {
            if (article.getBinding().equals(id)) {
                return article;
            }
        }
        return null;
    }
}
