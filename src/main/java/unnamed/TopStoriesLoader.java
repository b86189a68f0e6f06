/*
 * Loads up to six top-story items from a JSON feed and then fills in missing images.
 * fetchTopStories builds the feed URL and fetches it with 8-second timeouts. The parse path runs
 * parseResults, then parseCards, then collectFromBlock, then collectCards, all filling one shared
 * mutable list that is capped at six. attachImages then fetches each imageless article's
 * context.json in parallel and patches the list in place. The loader holds no fields, so calls
 * share nothing but their arguments.
 */
package unnamed;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopStoriesLoader {

    public static final TopStoriesLoader INSTANCE = new TopStoriesLoader();

    public final List<HomeWidgetItem> fetchTopStories(Context ctx) throws IOException, JSONException {
        HomeWidgetUrls urls = HomeWidgetUrls.INSTANCE;
        String base = urls.getBaseUrl(ctx);
        String feedUrl = urls.buildFeedUrl(
                HomeWidgetRepository.INSTANCE.getFeedUrl(ctx),
                base,
                HomeWidgetMetadata.instance.getLatestSectionPath(ctx)
        );
        // With no feed URL the method returns an empty list without touching the network.
        if (feedUrl == null) return CollectionsKt.emptyList();
        // Mask 12 sets bits 4 and 8, so the zero timeouts are replaced by 8000 ms each.
        JSONObject response = fetchJsonDefault(this, ctx, feedUrl, 0, 0, 12, null);
        // Copied into a mutable list because attachImages replaces elements by position.
        List items = CollectionsKt.toMutableList((Collection) parseResults(base, response));
        attachImages(ctx, base, items);
        return items;
    }

    public final List<HomeWidgetItem> parseResults(String base, JSONObject response) {
        JSONArray jsonArray;
        JSONObject optJSONObject = response.optJSONObject("payload");
        if (optJSONObject == null || (jsonArray = optJSONObject.optJSONArray("results")) == null) {
            return CollectionsKt.emptyList();
        }
        List parseCards = parseCards(base, jsonArray, SetsKt.setOf("six-top-stories"));
        // Blocks typed six-top-stories are preferred. Only when they yield nothing is the whole
        // results array parsed again for eight-top-stories. Either way the result is capped at
        // six.
        return !((Collection) parseCards).isEmpty() ? CollectionsKt.take((Iterable) parseCards, 6) : CollectionsKt.take((Iterable) parseCards(base, jsonArray, SetsKt.setOf("eight-top-stories")), 6);
    }

    /**
     * Null entries are handed on and ignored by collectFromBlock. The loop stops as soon as six
     * items exist.
     */
    public final List<HomeWidgetItem> parseCards(String base, JSONArray results, Set<String> allowed) {
        ArrayList items = new ArrayList();
        int count = results.length();
        for (int i = 0; i < count; ++i) {
            JSONObject block = results.optJSONObject(i);
            collectFromBlock(block, base, items, allowed);
            if (items.size() >= 6) {
                break;
            }
        }
        return items;
    }

    /**
     * Depth-first search. A block of an allowed type contributes its cards, and its childBlocks
     * are still searched while fewer than six items exist. Blocks of other types are only
     * descended into.
     */
    public final void collectFromBlock(JSONObject block, String base, List<HomeWidgetItem> items, Set<String> allowed) {
        if (block == null) return;
        String type = block.optString("type");
        if (allowed.contains(type)) {
            JSONArray cards = block.optJSONArray("cards");
            if (cards != null) {
                INSTANCE.collectCards(base, cards, items);
            }
            if (items.size() >= 6) {
                return;
            }
        }

        // Walk nested child blocks recursively until enough items are collected
        JSONObject children = block.optJSONObject("childBlocks");
        if (children == null) return;
        Iterator<String> keys = children.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // childBlocks maps keys to arrays of blocks; values that are not arrays, and null
            // array entries, are skipped.
            Object child = children.opt(key);
            if (child instanceof JSONArray) {
                JSONArray units = (JSONArray) child;
                int count = units.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject unit = units.optJSONObject(i);
                    if (unit != null) {
                        this.collectFromBlock(unit, base, items, allowed);
                        if (items.size() >= 6) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A card counts only if it has an articleCard whose trimmed title and urlPath are both
     * non-blank. A missing media image leaves an empty image URL, which attachImages later treats
     * as pending.
     */
    public final void collectCards(String base, JSONArray cards, List<HomeWidgetItem> items) {
        int count = cards.length();
        for (int i = 0; i < count; ++i) {
            JSONObject card = cards.optJSONObject(i);
            JSONObject att = card != null
                    ? card.optJSONObject("articleCard")
                    : null;
            if (att != null) {
                String title = StringsKt.trim(att.optString("title")).toString();
                String url = StringsKt.trim(att.optString("urlPath")).toString();
                if (!(StringsKt.isBlank(title) || StringsKt.isBlank(url))) {
                    String mediaUrl = this.mediaImageUrl(att);
                    String imgUrl = mediaUrl != null && !StringsKt.isBlank(mediaUrl)
                            ? this.resolveUrl(base, mediaUrl)
                            : "";

                    items.add(new HomeWidgetItem(title, this.resolveUrl(base, url), imgUrl, null, 8, null));
                    if (items.size() >= 6) {
                        return;
                    }
                }
            }
        }
    }

    public final void attachImages(Context ctx, String base, List<HomeWidgetItem> items) {
        // Collect (position, relative path) pairs for items that still lack an image
        ArrayList pending = new ArrayList();
        int index = 0;
        Iterator iterator = ((Iterable) items).iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int next = index + 1;
            // A negative index can only come from int overflow, and that case throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            HomeWidgetItem widgetItem = (HomeWidgetItem) item;
            Pair entry = null;
            if (StringsKt.isBlank(widgetItem.getImageUrl())) {
                entry = TuplesKt.to(index, INSTANCE.relativeUrl(base, widgetItem.getUrl()));
            }
            if (entry != null) {
                pending.add(entry);
            }
            index = next;
        }
        if (pending.isEmpty()) {
            return;
        }

        // The early return matters because the pool size must be at least one. Example: 6 pending
        // items get 4 threads, 2 pending items get 2.
        ExecutorService pool = Executors.newFixedThreadPool(Math.min(4, pending.size()));
        try {
            // Insertion order is kept, so results are applied in item order; the capacity is sized
            // from the number of pending pairs.
            Map futures = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pending, 10)), 16));
            for (Object o : pending) {
                Pair entry = (Pair) o;
                int position = ((Number) entry.component1()).intValue();
                String path = (String) entry.component2();
                Pair submitted = TuplesKt.to(position, pool.submit(() -> fetchImageUrl(ctx, base, path)));
                futures.put(submitted.getFirst(), submitted.getSecond());
            }

            for (Object o : futures.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                int position = ((Number) entry.getKey()).intValue();
                Future future = (Future) entry.getValue();
                String imgUrl = null;
                try {
                    // Waits of up to 6 seconds run one future after another. A timeout, a failure
                    // or a null result leaves that item unchanged.
                    imgUrl = (String) future.get(6L, TimeUnit.SECONDS);
                } catch (Exception ignore) {
                }

                if (!(imgUrl == null || StringsKt.isBlank(imgUrl))) {
                    Object old = items.get(position);
                    // Only the image URL is replaced; the title and link are kept.
                    items.set(position, HomeWidgetItem.copy$default((HomeWidgetItem) old, null, null, imgUrl, null, 11, null));
                }
            }

        } finally {
            // shutdown stops new submissions but does not interrupt tasks still running after a
            // timed-out get.
            pool.shutdown();
        }
    }

    /**
     * Strips trailing slashes from base. A URL starting with base plus '/' loses the base and
     * keeps its leading '/'. A URL equal to base becomes "/". Anything else, such as an already
     * relative path or another host, is returned unchanged.
     */
    public final String relativeUrl(String base, String url) {
        String cleanBase = StringsKt.trimEnd(base, '/');
        return StringsKt.startsWith(url, cleanBase + "/", false)
                ? StringsKt.removePrefix(url, cleanBase)
                : (Intrinsics.areEqual(url, cleanBase) ? "/" : url);
    }

    public final String mediaImageUrl(JSONObject node) {
        return mediaImageFromArray(node.optJSONArray("media"));
    }

    /**
     * For each media entry the order tried is image, then custom.image, then custom.info, and the
     * first non-null URL wins. Entries without custom move on after image.
     */
    public final String mediaImageFromArray(JSONArray media) {
        if (media == null) return null;
        int count = media.length();
        for (int i = 0; i < count; ++i) {
            JSONObject item = media.optJSONObject(i);
            if (item == null) continue;

            JSONObject imgNode = item.optJSONObject("image");
            if (imgNode != null) {

                String url = this.imageUrlFromObject(imgNode);
                if (url != null) {
                    return url;
                }
            }

            JSONObject custom = item.optJSONObject("custom");
            if (custom == null) continue;

            JSONObject custImg = custom.optJSONObject("image");
            if (custImg != null) {

                String url = INSTANCE.imageUrlFromObject(custImg);
                if (url != null) {
                    return url;
                }
            }

            JSONObject info = custom.optJSONObject("info");
            if (info == null) continue;

            String url = INSTANCE.imageUrlFromObject(info);
            if (url != null) {
                return url;
            }
        }

        return null;
    }

    /**
     * Priority order: src, secondarySrc, square, landscape, portrait, url. optString yields "" for
     * missing keys, and firstNonEmpty skips that. src and secondarySrc are not trimmed.
     */
    public final String imageUrlFromObject(JSONObject data) {
        return firstNonEmpty(data.optString("src"), data.optString("secondarySrc"), imageSource(data.opt("square")),
                imageSource(data.opt("landscape")), imageSource(data.opt("portrait")), data.optString("url"));
    }

    /**
     * Accepts either a string, returned trimmed or null if empty, or an object read in the order
     * src, url, secondarySrc. Any other type gives null.
     */
    public final String imageSource(Object data) {
        if (data instanceof String) {
            String trimmed = StringsKt.trim((String) data).toString();
            if (trimmed.length() > 0) {
                return trimmed;
            }
            return null;
        }

        if (data instanceof JSONObject) {

            String[] retVal = new String[3];
            JSONObject image = (JSONObject) data;
            retVal[0] = image.optString("src");
            retVal[1] = image.optString("url");
            retVal[2] = image.optString("secondarySrc");
            return firstNonEmpty(retVal);

        }
        return null;
    }

    /**
     * Returns the first non-null, non-blank value untrimmed, or null if there is none, including
     * when no arguments are given.
     */
    public final String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!(value == null || StringsKt.isBlank(value))) {
                return value;
            }
        }

        return null;
    }

    /**
     * An ogFields.imageURL that is non-blank wins; otherwise the media array is searched.
     */
    public final String ogImageUrl(JSONObject node) {
        JSONObject ogFields = node.optJSONObject("ogFields");
        if (ogFields != null) {

            String imageUrl = ogFields.optString("imageURL");
            if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {

                return imageUrl;
            }
        }

        return this.mediaImageFromArray(node.optJSONArray("media"));
    }

    /**
     * Static entry point called by the pool tasks in attachImages.
     */
    public static final String fetchImageUrl(Context ctx, String base, String imgPath) {
        return INSTANCE.fetchContextImageUrl(ctx, base, imgPath);
    }

    public final String fetchContextImageUrl(Context ctx, String base, String articlePath) {
        try {
            // A leading slash is ensured first, so "news/a" becomes "/news/a/context.json".
            String endpoint = (StringsKt.startsWith(articlePath, "/", false) ? articlePath : '/' + articlePath) + "/context.json";
            JSONObject response = this.fetchJsonAt(ctx, base, endpoint, 2500, 2500);
            JSONObject payload = response.optJSONObject("payload");
            // Reads payload when present, otherwise the top-level object.
            JSONObject data = payload != null ? payload : response;
            String imageUrl = this.ogImageUrl(data);
            if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {

                return this.resolveUrl(base, imageUrl);
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    public final String resolveUrl(String base, String url) {
        return HomeWidgetUrls.INSTANCE.resolve(base, url);
    }

    public final JSONObject fetchJsonAt(Context ctx, String base, String path, int connectMs, int readMs) throws IOException, JSONException {
        return this.fetchJson(ctx, base + path, connectMs, readMs);
    }

    /**
     * Issues a GET that follows redirects, with the given timeouts, a JSON Accept header, a user
     * agent and the extra headers. The body is read as UTF-8 regardless of the response headers
     * and parsed as one JSON object.
     */
    public final JSONObject fetchJson(Context ctx, String urlStr, int connectMs, int readMs) throws IOException, JSONException {
        URLConnection connection = URLConnectionInstrumentation.openConnection((new URL(urlStr)).openConnection());
        HttpURLConnection urlConnection = (HttpURLConnection) connection;
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(connectMs);
        urlConnection.setReadTimeout(readMs);
        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setRequestProperty("User-Agent", HomeWidgetMetadata.instance.getUserAgent(ctx));
        // Applied after the fixed properties, so a header with the same name replaces the earlier
        // value.
        for (Object o : RequestHeaders.INSTANCE.getHeaders().entrySet()) {
            Map.Entry header = (Map.Entry) o;
            urlConnection.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        try {
            // HttpURLConnection throws IOException here for error status codes, so callers see
            // failures as exceptions.
            InputStream inputStream = urlConnection.getInputStream();
            Throwable failure = null;
            try {
                InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
                String body = TextStreamsKt.readText(new BufferedReader(reader, 8192));
                return new JSONObject(body);
            } catch (Throwable x0) {
                // Handed to closeFinally so that an error while closing does not replace the
                // original one.
                failure = x0;
                throw x0;
            } finally {
                CloseableKt.closeFinally(inputStream, failure);
            }
        } finally {
            // Runs on success and on failure alike, after the stream has been closed.
            urlConnection.disconnect();
        }
    }

    /**
     * Bit 4 of mask replaces connectMs and bit 8 replaces readMs with 8000 ms. For example, mask
     * 12 gives 8000 for both.
     */
    public static JSONObject fetchJsonDefault(TopStoriesLoader loader, Context ctx, String endpoint, int connectMs, int readMs, int mask, Object marker) throws IOException, JSONException {
        if ((mask & 4) != 0) {
            connectMs = 8000;
        }

        if ((mask & 8) != 0) {
            readMs = 8000;
        }

        return loader.fetchJson(ctx, endpoint, connectMs, readMs);
    }

}
