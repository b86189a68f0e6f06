/*
 * Stores up to six home widget items as a JSON array in the home_widget shared preferences, along
 * with an update time and a feed URL. refresh resolves each item's image URL against a base URL
 * and looks up cached files. It then fetches any missing images in parallel under one shared
 * deadline, writes the items with their image paths through saveItems, and tells the image cache
 * which paths to keep. getItems reads the same JSON back, and getLastUpdatedMillis reads the time
 * that saveItems keeps strictly increasing. refresh is synchronized, so overlapping refreshes on
 * the shared INSTANCE run one at a time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeWidgetRepository {
    public static final HomeWidgetRepository INSTANCE = new HomeWidgetRepository();

    // Keeps at most six items. When some image is not cached yet, the items are saved
    // with the cached paths first and the callback runs, then the missing images are fetched.
    // Finally the image paths still in use are handed to the image cache.
    public final synchronized void refresh(Context context, List<HomeWidgetItem> items, boolean sync, Function0<Unit> callback) {
        // A null context or null items fails here with NullPointerException before any work. Every
        // preference and cache call below uses the application context.
        context.getClass();
        items.getClass();
        Context applicationContext = context.getApplicationContext();
        HomeWidgetUrls urls = HomeWidgetUrls.INSTANCE;
        applicationContext.getClass();
        String baseUrl = urls.getBaseUrl(applicationContext);
        // A copy of at most the first six items (ten items keep only indices 0 to 5). The copy is
        // mutable and is handed to attachImages when sync is set, before any image URL is read
        // from it.
        List<HomeWidgetItem> limitedItems = CollectionsKt.toMutableList((Collection) CollectionsKt.take(items, 6));
        if (sync) {
            TopStoriesLoader.INSTANCE.attachImages(applicationContext, baseUrl, limitedItems);
        }
        // imageUrls, imagePaths and limitedItems stay index-aligned. A null entry in imagePaths
        // means no cached file exists for that URL.
        ArrayList<String> imageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(limitedItems, 10));
        for (HomeWidgetItem item : limitedItems) {
            imageUrls.add(HomeWidgetUrls.INSTANCE.resolve(baseUrl, item.getImageUrl()));
        }
        List<String> imagePaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageUrls, 10));
        for (String imageUrl : imageUrls) {
            imagePaths.add(HomeWidgetImageCache.INSTANCE.getCachedPath(applicationContext, imageUrl));
        }
        // An image is missing when its URL is not blank but no cached file exists for it.
        boolean hasMissingImage = false;
        Iterable indices = CollectionsKt.getIndices(imageUrls);
        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                if (!StringsKt.isBlank(imageUrls.get(index)) && imagePaths.get(index) == null) {
                    hasMissingImage = true;
                    break;
                }
            }
        }
        // With a callback and a missing image, the items are saved once with the currently cached
        // paths before the callback runs, null paths being stored as empty strings. They are then
        // saved again after fetching.
        if (callback != null && hasMissingImage) {
            saveItems(applicationContext, limitedItems, imageUrls, imagePaths);
            callback.invoke();
        }
        // Replaces every path, not only the missing ones, with the result of fetching every URL,
        // blank ones included. A fetch that fails falls back to the cached path.
        if (hasMissingImage) {
            imagePaths = cacheImages(applicationContext, imageUrls);
        }
        // Runs in every case. When nothing was missing, this is the only save.
        saveItems(applicationContext, limitedItems, imageUrls, imagePaths);
        // Only non-null, non-blank paths, deduplicated into a set, are passed to retainPaths.
        Collection<String> usedPaths = new ArrayList<>();
        for (String path : CollectionsKt.filterNotNull(imagePaths)) {
            if (!StringsKt.isBlank(path)) {
                usedPaths.add(path);
            }
        }
        Set set = CollectionsKt.toSet(usedPaths);
        HomeWidgetImageCache.INSTANCE.retainPaths(applicationContext, set);
    }

    /**
     * Default-argument entry point. Mask bit 4 makes sync true and bit 8 makes callback null, so
     * mask 12 calls refresh(context, items, true, null). The last parameter is unused.
     */
    public static void refresh$default(HomeWidgetRepository homeWidgetRepository, Context context, List items, boolean sync, Function0<Unit> callback, int mask, Object obj) {
        if ((mask & 4) != 0) {
            sync = true;
        }
        if ((mask & 8) != 0) {
            callback = null;
        }
        homeWidgetRepository.refresh(context, items, sync, callback);
    }

    public final List<HomeWidgetItem> getItems(Context context) {
        context.getClass();
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("home_widget", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("items_json", null);
        // No stored JSON yields an empty list.
        if (string == null) {
            return CollectionsKt.emptyList();
        }
        try {
            JSONArray jsonArray = new JSONArray(string);
            List items = CollectionsKt.createListBuilder();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.optString("title", "");
                String url = jsonObject.optString("url", "");
                title.getClass();
                // Entries with a blank title or url are skipped. Missing image fields become empty
                // strings.
                if (!StringsKt.isBlank(title)) {
                    url.getClass();
                    if (!StringsKt.isBlank(url)) {
                        String imageUrl = jsonObject.optString("imageUrl", "");
                        imageUrl.getClass();
                        String imagePath = jsonObject.optString("imagePath", "");
                        imagePath.getClass();
                        items.add(new HomeWidgetItem(title, url, imageUrl, imagePath));
                    }
                }
            }
            return CollectionsKt.build(items);
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Writes each item with imageUrls[i] and imagePaths[i] substituted in. imageUrls must have at
     * least as many entries as items; a shorter imagePaths gives empty paths. copy$default with
     * mask 3 keeps the item's title and url.
     */
    public final void saveItems(Context context, List<HomeWidgetItem> items, List<String> imageUrls, List<String> imagePaths) {
        try {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            int i = 0;
            for (HomeWidgetItem homeWidgetItem : items) {
                int nextIndex = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                String imageUrl = imageUrls.get(i);
                String imagePath = (String) CollectionsKt.getOrNull(imagePaths, i);
                if (imagePath == null) {
                    imagePath = "";
                }
                arrayList.add(HomeWidgetItem.copy$default(homeWidgetItem, null, null, imageUrl, imagePath, 3, null));
                i = nextIndex;
            }
            JSONArray jsonArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                HomeWidgetItem savedItem = (HomeWidgetItem) it.next();
                jsonArray.put(new JSONObject().put("title", savedItem.getTitle()).put("url", savedItem.getUrl()).put("imageUrl", savedItem.getImageUrl()).put("imagePath", savedItem.getImagePath()));
            }
            long currentTimeMillis = System.currentTimeMillis();
            Long lastUpdated = getLastUpdatedMillis(context);
            // Keeps the stored time strictly increasing even if the clock goes back. Last 1000 and
            // now 900 store 1001; last 1000 and now 5000 store 5000.
            long updatedAt = Math.max(currentTimeMillis, (lastUpdated != null ? lastUpdated.longValue() : 0L) + 1);
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("home_widget", Context.MODE_PRIVATE).edit();
            editor.putString("items_json", JSONArrayInstrumentation.toString(jsonArray)).putLong("updated_at_ms", updatedAt).apply();
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, propagates unchanged. A failure before apply
            // leaves the stored items untouched.
            throw sneakyThrow(throwable);
        }
    }

    public static final String cacheImage(Context context, String url) {
        return HomeWidgetImageCache.INSTANCE.cacheImage(context, url);
    }

    public final List<String> cacheImages(Context context, List<String> urls) {
        if (urls.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        // Uses at most four threads and fewer for short lists, so three URLs get three threads.
        ExecutorService executor = Executors.newFixedThreadPool(Math.min(4, urls.size()));
        try {
            ArrayList<Future<String>> futures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(urls, 10));
            for (String url : urls) {
                futures.add(executor.submit(() -> cacheImage(context, url)));
            }
            // One 20-second deadline covers all futures in order. If the first get waits 15
            // seconds, every later one gets at most the remaining 5, and once past the deadline
            // each get uses a zero timeout.
            long deadline = System.currentTimeMillis() + 20000;
            ArrayList<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(futures, 10));
            Iterator futureIterator = futures.iterator();
            int i = 0;
            while (futureIterator.hasNext()) {
                Object next = futureIterator.next();
                int nextIndex = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Future future = (Future) next;
                long remaining = RangesKt.coerceAtLeast(deadline - System.currentTimeMillis(), 0L);
                String path = null;
                try {
                    path = (String) future.get(remaining, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // Failed or timed out: the cached file is used below.
                }
                if (path == null) {
                    // The fallback can still be null when the fetch failed and nothing was cached,
                    // so the returned list may contain nulls at those indices.
                    path = HomeWidgetImageCache.INSTANCE.getCachedPath(context, urls.get(i));
                }
                paths.add(path);
                i = nextIndex;
            }
            return paths;
        } finally {
            // shutdown stops new submissions but neither waits for nor interrupts running tasks,
            // so timed-out downloads may keep running after this returns.
            executor.shutdown();
        }
    }

    public final Long getLastUpdatedMillis(Context context) {
        context.getClass();
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("home_widget", Context.MODE_PRIVATE);
        // Returns null both when the key is absent and when it holds zero or a negative value.
        if (!sharedPreferences.contains("updated_at_ms")) {
            return null;
        }
        Long updatedAt = Long.valueOf(sharedPreferences.getLong("updated_at_ms", 0L));
        if (updatedAt.longValue() > 0) {
            return updatedAt;
        }
        return null;
    }

    public final String getFeedUrl(Context context) {
        context.getClass();
        // Returns null until setFeedUrl has stored a value.
        return context.getApplicationContext().getSharedPreferences("home_widget", Context.MODE_PRIVATE).getString("feed_url", null);
    }

    public final void setFeedUrl(Context context, String feedUrl) {
        context.getClass();
        // A null feedUrl throws NullPointerException here instead of clearing the stored value.
        feedUrl.getClass();
        context.getApplicationContext().getSharedPreferences("home_widget", Context.MODE_PRIVATE).edit().putString("feed_url", feedUrl).apply();
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
