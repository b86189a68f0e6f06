package unnamed;

import android.content.Context;

/** Holds the application context for the reader's stores; set once at the program's start. */
public final class AppContext {
    private static final AppContext instance = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
