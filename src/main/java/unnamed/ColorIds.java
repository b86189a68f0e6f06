package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Colors of the e-paper screens. Each field is the program's resource id of the same name.
 */
public final class ColorIds {
    public static final int epaper_pdf_crop_back_button = R.color.epaper_pdf_crop_back_button;
    public static final int epaper_pdf_crop_cropping_corner = R.color.epaper_pdf_crop_cropping_corner;
    public static final int epaper_pdf_crop_download_button = R.color.epaper_pdf_crop_download_button;
    public static final int epaper_pdf_crop_share_button = R.color.epaper_pdf_crop_share_button;
    public static final int snackbar_action_text_color = R.color.snackbar_action_text_color;
    public static final int status_bar_color = R.color.status_bar_color;

    private ColorIds() {
    }
}
