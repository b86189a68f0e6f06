package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment2;

/** The reader's page pager: one SpanFragment2 per span (spread) of the issue's page layout. */
public class PageViewPagerAdapter extends FragmentStatePagerAdapter {
    public final PhysicalIssue physicalIssue;
    public final SlidingPanelController thumbnailController;

    public PageViewPagerAdapter(FragmentManager fragmentManager, PhysicalIssue physicalIssue, SlidingPanelController thumbnailController) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.physicalIssue = physicalIssue;
        this.thumbnailController = thumbnailController;
    }

    @Override
    public int getCount() {
        return physicalIssue.getSpanCount();
    }

    @Override
    public Fragment getItem(int position) {
        SpanFragment2 fragment = new SpanFragment2();
        fragment.setPageState(physicalIssue, position, thumbnailController);
        return fragment;
    }
}
