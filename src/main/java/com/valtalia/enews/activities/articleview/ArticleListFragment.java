/*
 * Lists an issue's articles grouped by section in an expandable list. showIssue builds one group
 * per section and one child per article, expands every group, and routes a child tap to the
 * issue's selectArticle and then to the pages fragment. It keeps the issue even when the list is
 * not yet bound, but then builds nothing.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ArticleItem;
import unnamed.Issue;
import unnamed.Section;

/**
 * The issue's articles under their sections; a tapped article becomes the issue's current one and
 * the article pages show it.
 */
public class ArticleListFragment extends Fragment {

    public ExpandableListView articleList;
    public Issue issue;

    public void showIssue(final Issue issue, final ArticlePageFragment pages) {
        this.issue = issue;
        // If the list view is not bound yet, only the issue is stored and no adapter is built.
        if (articleList == null) {
            return;
        }
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (Section section : issue.getSections()) {
            // Each row map has the single key name, which the from array below maps to text1 in
            // both group and child layouts.
            groups.add(Collections.singletonMap("name", section.getName()));
            List<Map<String, String>> titles = new ArrayList<>();
            for (ArticleItem article : section.articles) {
                titles.add(Collections.singletonMap("name", article.title()));
            }
            children.add(titles);
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        articleList.setAdapter(new SimpleExpandableListAdapter(getActivity(),
                groups, android.R.layout.simple_expandable_list_item_1, from, to,
                children, android.R.layout.simple_list_item_1, from, to));
        // Every section starts expanded.
        for (int i = 0; i < groups.size(); i++) {
            articleList.expandGroup(i);
        }
        articleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, android.view.View v, int group, int child, long id) {
                // Group and child positions index the same sections and articles lists the rows
                // were built from, so the tapped row maps straight back to its article.
                ArticleItem article = issue.getSections().get(group).articles.get(child);
                issue.selectArticle(article);
                if (pages != null) {
                    pages.showArticle(article);
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }
}
