package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment;
import com.valtalia.bookmark.data.Bookmark;

/** The reader's page pager: one SpanFragment per span (spread) of the issue's page layout. */
public class PageViewPagerAdapter extends FragmentStatePagerAdapter {
    public final PhysicalIssue physicalIssue;
    public final SlidingPanelController thumbnailController;

    public PageViewPagerAdapter(FragmentManager fragmentManager, PhysicalIssue physicalIssue, SlidingPanelController thumbnailController) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.physicalIssue = physicalIssue;
        this.thumbnailController = thumbnailController;
    }

    /** The span fragments alive in the pager, by position; the one shown is current. */
    public final SparseArray<PageFragment> fragments = new SparseArray<>();
    public PageFragment currentFragment;
    public PageSelectionListener pageSelectionListener;
    public int orientation;
    private boolean rebuilding;

    /** The older page screens' pager: their listener is told of each span moved to. */
    public PageViewPagerAdapter(FragmentManager fragmentManager, PhysicalIssue physicalIssue, PageSelectionListener pageSelectionListener) {
        this(fragmentManager, physicalIssue, (SlidingPanelController) null);
        this.pageSelectionListener = pageSelectionListener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (PageFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (PageFragment) object;
    }

    /** While the pages are rebuilt (the spans changed), every page is created anew. */
    @Override
    public int getItemPosition(Object object) {
        return rebuilding ? POSITION_NONE : POSITION_UNCHANGED;
    }

    public void reload() {
        rebuilding = true;
        notifyDataSetChanged();
        rebuilding = false;
    }

    public PageFragment getCurrentFragment() {
        return currentFragment;
    }

    /** The page index last shown in the span at the pager position. */
    public int getPageAt(int position) {
        return physicalIssue.pageCountAt(position);
    }

    /** The current span loads its page again. */
    public void refreshCurrentItem() {
        if (currentFragment != null) {
            currentFragment.onPageChanged(0);
        }
    }

    /** The span at the position shows the page at its page index. */
    public void seekTo(ChangeInfo position) {
        PageFragment fragment = position == null ? null : fragments.get(position.spanIndex);
        if (fragment != null) {
            fragment.onPageChanged(position.pageIndex);
        }
        if (pageSelectionListener != null && position != null) {
            pageSelectionListener.onPageSelected(physicalIssue.getPendingArticle(), position, false, false);
        }
    }

    public void invalidateSpan(ChangeInfo position) {
        PageFragment fragment = fragments.get(position.spanIndex);
        if (fragment != null) {
            fragment.onPageChanged(position.pageIndex);
        }
    }

    public Bookmark getCurrentBookmark() {
        return currentFragment == null ? null : currentFragment.getBookmark();
    }

    public Bitmap getSnapshot() {
        return currentFragment == null ? null : currentFragment.getPageBitmap();
    }

    @Override
    public int getCount() {
        return physicalIssue.getSpanCount();
    }

    @Override
    public Fragment getItem(int position) {
        SpanFragment fragment = new SpanFragment();
        fragment.setPageState(physicalIssue, position, thumbnailController);
        return fragment;
    }
}
