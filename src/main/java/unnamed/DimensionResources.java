/*
 * Holds the ids of the crop and read-aloud dimen resources as static fields. Each field is copied
 * from the app's R.dimen entry of the same name.
 */
package unnamed;

/** The ids of the reader's dimen resources that AppConfig reads. */
public abstract class DimensionResources {
    public static int crop_max_zoom = sg.com.selsadex.appbt.R.dimen.crop_max_zoom;
    public static int crop_selection_border_thickness = sg.com.selsadex.appbt.R.dimen.crop_selection_border_thickness;
    public static int readout_loud_pause_seconds = sg.com.selsadex.appbt.R.dimen.readout_loud_pause_seconds;
    public static int readout_loud_previous_seconds = sg.com.selsadex.appbt.R.dimen.readout_loud_previous_seconds;
    public static int readout_loud_speech_rate = sg.com.selsadex.appbt.R.dimen.readout_loud_speech_rate;
}
