package unnamed;

/** The ids of the reader's fraction resources that AppConfig reads. */
public abstract class FractionResources {
    public static int crop_initial_selection_margin_pct = sg.com.selsadex.appbt.R.fraction.crop_initial_selection_margin_pct;
}
