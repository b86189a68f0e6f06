package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;

/** The reader's main state bus: whether presenter mode (a presentation display) is available. */
public class MainBus {
    public final Context context;
    public boolean presenterModeAvailable;

    public MainBus(Context context) {
        this.context = context;
    }

    /** Looks again for an attached presentation display. */
    public void refresh() {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        presenterModeAvailable = displayManager != null
                && displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }

    public boolean isPresenterModeAvailable() {
        return presenterModeAvailable;
    }
}
