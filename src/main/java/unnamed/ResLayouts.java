package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Layouts of the reader screen. Each field is the program's resource id of the same name.
 */
public final class ResLayouts {
    public static final int new_reader_view = R.layout.new_reader_view;
    public static final int reader_view = R.layout.reader_view;

    private ResLayouts() {
    }
}
