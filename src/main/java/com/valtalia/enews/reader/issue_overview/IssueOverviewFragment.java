package com.valtalia.enews.reader.issue_overview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.enews.settings.CCISettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.Issue;
import unnamed.IssueManager;
import unnamed.PublicationPage;
import unnamed.ResIds;

/**
 * The reader's overview tab (destination navigation_overview, built as IssueOverviewFragment_):
 * every page of the issue as a thumbnail under its section, with the section tabs above. A tapped
 * page becomes the issue's current page and the reader goes back to its page tab there.
 */
public class IssueOverviewFragment extends Fragment implements IssueOverviewItemAdapter.ItemClickListener {
    public static final int COLUMNS = 3;

    public RecyclerView thumbnailRecyclerView;
    public SectionTabLayout sectionTabLayout;
    public Issue issue;
    public IssueOverviewItemAdapter adapter;

    public void initViews() {
        Bundle arguments = new IssueOverviewNavArgs(this).invoke();
        String issueId = arguments == null ? null : arguments.getString("issueId");
        issue = issueId == null ? null : IssueManager.getInstance().get(issueId);
        if (issue == null || thumbnailRecyclerView == null) {
            return;
        }
        adapter = showIssue(requireContext(), issue, thumbnailRecyclerView, sectionTabLayout, this);
    }

    @Override
    public void onItemClick(IssueOverviewEntry entry, int position) {
        if (entry == null || !selectPage(issue, entry)) {
            return;
        }
        EventTracker.trackPageAction(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                CCIEventActionEnum.CCIEventActionEmbedKitIssueOverviewPageClick, requireContext(),
                entry.getTitle(), entry.getPageNumber());
        NavHostFragment.findNavController(this).navigate(ResIds.navigation_pages, getArguments());
    }

    /** Makes the entry's page the issue's current page; false for a hidden page or no issue. */
    public static boolean selectPage(Issue issue, IssueOverviewEntry entry) {
        if (issue == null || entry.isHidden()) {
            return false;
        }
        int index = entry.getPageNumber();
        if (index < 0 || index >= issue.getPages().size()) {
            return false;
        }
        issue.selectPageObject(issue.getPages().get(index));
        return true;
    }

    /**
     * Lists the issue's pages by section (a header per section entry, then its pages) in a grid
     * whose headers take a whole row, with their thumbnails; the section tabs scroll to their
     * section's header.
     */
    public static IssueOverviewItemAdapter showIssue(Context context, Issue issue, RecyclerView list,
                                                     SectionTabLayout tabs,
                                                     IssueOverviewItemAdapter.ItemClickListener listener) {
        if (issue.getSectionEntries().isEmpty()) {
            issue.groupSectionEntries();
        }
        ArrayList<IssueOverviewEntry> items = new ArrayList<>();
        List<String> sectionNames = new ArrayList<>();
        List<Map.Entry<String, List<String>>> sections = issue.getSectionEntries();
        for (int s = 0; s < sections.size(); s++) {
            sectionNames.add(sections.get(s).getKey());
            items.add(IssueOverviewEntry.createSection(sections.get(s).getKey(), -(s + 1), s));
            for (String pageId : sections.get(s).getValue()) {
                for (PublicationPage page : issue.getPages()) {
                    if (pageId.equals(page.getPageId())) {
                        items.add(IssueOverviewEntry.createItem(page.getName(), page.getPosition(), pageId, null,
                                page.isMarked(), page.getPosition(), s, page.isHidden()));
                        break;
                    }
                }
            }
        }
        final IssueOverviewItemAdapter adapter = new IssueOverviewItemAdapter(issue, items, listener);
        GridLayoutManager layoutManager = new GridLayoutManager(context, COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == IssueOverviewItemAdapter.ItemType.SECTION.ordinal() ? COLUMNS : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        Resources resources = context.getResources();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == IssueOverviewItemAdapter.ItemType.ITEM && !items.get(i).isHidden()) {
                adapter.updateThumbnail(i, resources);
            }
        }
        if (tabs != null) {
            if (!CCISettingsManager.INSTANCE.getSettings().isSectionTabEnabled()) {
                tabs.setVisibility(android.view.View.GONE);
            } else {
                tabs.addTabs(sectionNames);
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(@NonNull TabLayout.Tab tab) {
                        IssueOverviewEntry section = adapter.findSectionByIndex(tab.getPosition());
                        if (section != null) {
                            layoutManager.scrollToPositionWithOffset(adapter.items.indexOf(section), 0);
                        }
                    }

                    @Override
                    public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(@NonNull TabLayout.Tab tab) {
                    }
                });
            }
        }
        return adapter;
    }
}
