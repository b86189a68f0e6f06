/*
 * Implements the bj9 loader contract for Uri models. b() accepts a model when v39.a approves the
 * Uri. a() returns a bj9.a that pairs a zaa built from the Uri with the result of ape.f, or null
 * when v39.e rejects the requested width and height. The nested factory builds a new loader from
 * its stored Context on each d() call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class UriModelLoader implements bj9 {
    public final Context appContext;

    @Override
    public bj9.a a(Object model, int width, int height, cha options) {
        // Casts the model to Uri; callers are expected to pass only models that b() accepted.
        return this.buildLoadDataForUri((Uri) model, width, height, options);
    }

    @Override
    public boolean b(Object model) {
        return this.handlesUri((Uri) model);
    }

    public static class UriModelLoaderFactory implements cj9 {
        public final Context context;

        public UriModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public bj9 d(ko9 multiFactory) {
            // multiFactory is not consulted; the loader needs only the Context.
            return new UriModelLoader(this.context);
        }
    }

    public UriModelLoader(Context context) {
        // Keeping the application context, not the one given, stops the loader from holding on to
        // an activity.
        this.appContext = context.getApplicationContext();
    }

    public bj9.a buildLoadDataForUri(Uri uri, int width, int height, cha options) {
        if (v39.e(width, height)) {
            return new bj9.a(new zaa(uri), ape.f(this.appContext, uri));
        }
        return null;
    }

    public boolean handlesUri(Uri uri) {
        return v39.a(uri);
    }
}
