package unnamed;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;

/** The reader's shown page destination: moves its pager and hands out its page layout. */
public interface PageViewHost {
    void moveToPage(int pageIndex);

    void showPage(int pageIndex);

    PhysicalIssue physicalIssue();
}
