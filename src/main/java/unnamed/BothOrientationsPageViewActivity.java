package unnamed;

import com.valtalia.enews.activities.pageview.digital.DigitalPageViewActivity;

/** The digital page screen of BothOrientationsPageViewActivity_ (its orientation is set in the manifest). */
public abstract class BothOrientationsPageViewActivity extends DigitalPageViewActivity {
}
