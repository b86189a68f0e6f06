package unnamed;

import com.valtalia.enews.activities.pageview.digital.DigitalPageViewActivity;

/** The page screen of NewCCILandscapePageViewActivity_ (its orientation is set in the manifest). */
public abstract class LandscapeBaseActivity extends DigitalPageViewActivity {
}
