/*
 * Keeps one section's position, name, desk colour text and article list; fields are public, so
 * setters and direct writes both work, and nothing checks them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A run of an issue's articles under one section name. */
public class Section {
    public int index;
    public String name;
    public String layoutDeskColor;
    /**
     * Created empty and never replaced: addArticle appends in call order and keeps duplicates.
     */
    public final List<ArticleItem> articles = new ArrayList<>();

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLayoutDeskColor(String layoutDeskColor) {
        this.layoutDeskColor = layoutDeskColor;
    }

    public void addArticle(ArticleItem article) {
        articles.add(article);
    }
}
