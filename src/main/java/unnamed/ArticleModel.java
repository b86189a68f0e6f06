package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The issue's article list as the article views read it. */
public class ArticleModel {
    public final List<ArticleItem> articles;

    public ArticleModel(List<ArticleItem> articles) {
        this.articles = new ArrayList<>(articles);
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }
    /** The articles by section, sections in the order of their first article. */
    private Map<Section, List<ArticleItem>> sectionMap() {
        Map<Section, List<ArticleItem>> map = new LinkedHashMap<>();
        for (ArticleItem article : articles) {
            if (article.section != null) {
                List<ArticleItem> list = map.get(article.section);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(article.section, list);
                }
                list.add(article);
            }
        }
        return map;
    }

    public List<String> getSectionTitles() {
        List<String> titles = new ArrayList<>();
        for (Section section : sectionMap().keySet()) {
            titles.add(section.getName());
        }
        return titles;
    }

    /** The articles of the section at the index; none for an index without a section. */
    public List<ArticleItem> getSectionArticles(int section) {
        List<List<ArticleItem>> lists = new ArrayList<>(sectionMap().values());
        return section >= 0 && section < lists.size() ? lists.get(section) : new ArrayList<>();
    }

    /**
     * The articles standing on the pages of the page section of that name (the section entries of
     * Issue.groupSectionEntries); null when there are none.
     */
    public List<ArticleItem> getArticlesForSection(String name) {
        List<ArticleItem> result = new ArrayList<>();
        for (ArticleItem article : articles) {
            if (article.getPage() != null && Issue.sectionEntryName(article.getPage()).equals(name)) {
                result.add(article);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** The index of the section holding the article; -1 when no section holds it. */
    public int getSectionIndex(String articleId) {
        int index = 0;
        for (List<ArticleItem> list : sectionMap().values()) {
            for (ArticleItem article : list) {
                if (article.getId().equals(articleId)) {
                    return index;
                }
            }
            index++;
        }
        return -1;
    }

    /** The article at the index of the issue's article list; null out of range. */
    public ArticleItem getArticle(int index) {
        return index >= 0 && index < articles.size() ? articles.get(index) : null;
    }

    public ArticleItem getArticle(String id) {
        return findById(id);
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
