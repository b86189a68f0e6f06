package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/** Base of the reader's pager adapters. */
public abstract class BasePagerAdapter extends PagerAdapter {
}
