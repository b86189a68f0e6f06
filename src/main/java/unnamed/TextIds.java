package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Texts of the read-aloud button. Each field is the program's resource id of the same name.
 */
public final class TextIds {
    public static final int play_this_button_text_play = R.string.play_this_button_text_play;
    public static final int play_this_button_text_stop = R.string.play_this_button_text_stop;

    private TextIds() {
    }
}
