/*
 * Binds to a custom tabs service in one fixed browser package and, once connected, warms it up,
 * opens a session, preloads the URL and can launch it. launchCustomTab only starts the bind and
 * hands a CustomTabConnection everything the callback needs later, because the page is opened
 * asynchronously in onCustomTabsServiceConnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

public final class ChromeTabsHelper {
    public static final ChromeTabsHelper INSTANCE = new ChromeTabsHelper();

    private ChromeTabsHelper() {}

    public final boolean isEnabled() {
        return true;
    }

    /**
     * Returns false without binding when isEnabled is false, otherwise whatever bindService
     * reports; true only means the bind started, since the tab opens later in the connection
     * callback.
     */
    public final boolean launchCustomTab(
            String url, boolean showUi, Context context) {
        // The getClass calls throw NullPointerException for a null url or context before any
        // binding is attempted.
        url.getClass();
        context.getClass();
        return isEnabled() && TabsClient.bindService(context, "com.android.chrome", new CustomTabConnection(url, showUi, context));
    }

    public static final class CustomTabConnection extends TabsServiceConnection {
        public final String url;
        public final boolean showUi;
        public final Context context;

        public CustomTabConnection(String url, boolean showUi, Context context) {
            super();
            url.getClass();
            context.getClass();
            this.url = url;
            this.showUi = showUi;
            this.context = context;
        }

        @Override
        public void onCustomTabsServiceConnected(ComponentName name, TabsClient client) {
            name.getClass();
            client.getClass();
            client.prepare(0L);
            TabSession session = client.newSession(null);
            // With no session nothing is preloaded or shown, and the caller is not told.
            if (session != null) {
                Uri uri = Uri.parse(this.url);
                session.preloadUrl(uri, null, null);
                if (this.showUi) {
                    TabIntent tabIntent = new TabIntent.Builder(session).build();
                    tabIntent.getClass();
                    tabIntent.intent.setData(uri);
                    // The context may not be an activity, so the tab starts in a new task.
                    tabIntent.intent.addFlags(268435456);
                    this.context.startActivity(tabIntent.intent, tabIntent.startOptions);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            name.getClass();
        }
    }
}
