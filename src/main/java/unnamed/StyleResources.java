package unnamed;

/** The ids of the reader's style resources. */
public abstract class StyleResources {
    public static int DialogAnimation = sg.com.selsadex.appbt.R.style.DialogAnimation;
}
