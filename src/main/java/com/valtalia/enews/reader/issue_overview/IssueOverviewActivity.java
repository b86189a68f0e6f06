package com.valtalia.enews.reader.issue_overview;

import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.enews.reader.SectionTabLayout;

import unnamed.BaseActivity;
import unnamed.Issue;
import unnamed.IssueManager;

/**
 * The overview as a screen of its own (built as IssueOverviewActivity_, extras issueId and
 * parentActivity): the issue's pages by section; a tapped page becomes the issue's current page
 * and the screen closes, back to the page view.
 */
public class IssueOverviewActivity extends BaseActivity implements IssueOverviewItemAdapter.ItemClickListener {
    public String issueId;
    public String parentActivity;
    public Issue issue;
    public RecyclerView thumbnailRecyclerView;
    public SectionTabLayout sectionTabLayout;

    /** Runs once the extras are read: the issue must already be in IssueManager. */
    public void initExtras() {
        issue = issueId == null ? null : IssueManager.getInstance().get(issueId);
    }

    public void initViews() {
        if (issue == null) {
            finish();
            return;
        }
        IssueOverviewFragment.showIssue(this, issue, thumbnailRecyclerView, sectionTabLayout, this);
    }

    @Override
    public void onItemClick(IssueOverviewEntry entry, int position) {
        if (entry != null && IssueOverviewFragment.selectPage(issue, entry)) {
            finish();
        }
    }

    public void onHomeSelected() {
        finish();
    }
}
