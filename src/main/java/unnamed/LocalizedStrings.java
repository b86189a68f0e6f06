package unnamed;

import android.content.Context;

/** The reader's texts by resource name, with a default where the app has none. */
public final class LocalizedStrings {
    private static final LocalizedStrings instance = new LocalizedStrings();

    public static LocalizedStrings getInstance() {
        return instance;
    }

    public String getString(String name, String defaultValue, String defaultPackage) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) return defaultValue;
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }
}
