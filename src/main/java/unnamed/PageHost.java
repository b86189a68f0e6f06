package unnamed;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;

/** The fragment or activity that hosts the reader's page fragments and holds the issue's page layout. */
public interface PageHost {
    PhysicalIssue getPhysicalIssue();
}
