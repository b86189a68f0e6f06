package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/** Marks the toolbar menu's item of the shown reader destination as the checked one. */
public final class ToolbarMenuHelper {
    private ToolbarMenuHelper() {
    }

    public static void updateSelectedItem(Context context, Menu menu, int destinationId) {
        if (menu == null) return;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setCheckable(true);
            item.setChecked(item.getItemId() == destinationId);
        }
    }
}
