package unnamed;

import com.valtalia.enews.activities.pageview.digital.DigitalPageViewActivity;

/** The page screen of NewCCIPortraitPageViewActivity_ (its orientation is set in the manifest). */
public abstract class PortraitBaseActivity extends DigitalPageViewActivity {
}
