package unnamed;

import com.valtalia.enews.activities.pageview.digital.DigitalPageViewActivity;

/** The digital page screen of LandscapePageViewActivity_ (its orientation is set in the manifest). */
public abstract class LandscapePageViewActivity extends DigitalPageViewActivity {
}
