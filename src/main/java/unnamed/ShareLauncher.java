package unnamed;

import android.content.Context;

/** Shares a story (its title, text, description and link) through one social app. */
public interface ShareLauncher {
    void share(Context context, String title, String text, String description, String url);
}
