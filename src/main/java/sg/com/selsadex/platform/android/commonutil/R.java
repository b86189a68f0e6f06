package sg.com.selsadex.platform.android.commonutil;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int scpm_share_chooser_save_fail = 2132083824;
        public static int scpm_share_chooser_save_success = 2132083825;
    }
}
