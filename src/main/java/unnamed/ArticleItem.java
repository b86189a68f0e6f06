package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article of an issue, built from its "Article" object in cciobjects.json: its id (binding),
 * its resource files with their sizes, and the page and section it stands on. A placeholder item
 * (a page without articles) has only the page id.
 */
public class ArticleItem {
    public final String binding;
    public final Map<String, Long> resourceSizes = new HashMap<>();
    /** Resource name to its revision, sent as "rev" when the file downloads. */
    public final Map<String, String> objectMap = new HashMap<>();
    public final Set<String> resourceNames = new LinkedHashSet<>();
    public long totalSize;
    public long maxSize;
    public String fileName = "";
    public String opsPath = "";
    public String sourceUrl;
    public String basePath;
    public int index;
    public PublicationPage page;
    public Section section;
    public JSONObject attributes;
    public String cutoutPath;

    public ArticleItem(JSONObject json, String opsPath, String sourceUrl) throws JSONException {
        this.binding = json.getString("id");
        this.opsPath = opsPath;
        this.sourceUrl = sourceUrl;
        JSONObject attrs = json.optJSONObject("attributes");
        String revision = attrs == null ? "" : attrs.optString("LastRev", "");
        JSONObject resources = json.optJSONObject("resources");
        if (resources != null) {
            Iterator<String> keys = resources.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                long size = Long.parseLong(resources.getString(key));
                if (!resourceSizes.containsKey(key)) {
                    resourceSizes.put(key, size);
                    resourceNames.add(key);
                    objectMap.put(key, revision);
                    totalSize += size;
                    maxSize = Math.max(maxSize, size);
                    if (key.endsWith(".html") && fileName.isEmpty()) fileName = key;
                }
            }
        }
    }

    public ArticleItem(String pageId) {
        this.binding = pageId;
    }

    public String getBinding() {
        return binding;
    }

    public String getArticleKey() {
        return binding;
    }

    public String getFileName() {
        return fileName;
    }

    public Map<String, String> getObjectMap() {
        return objectMap;
    }

    public Map<String, Long> getResourceSizes() {
        return resourceSizes;
    }

    public Set<String> getResourceNames() {
        return resourceNames;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public PublicationPage getPage() {
        return page;
    }

    /** The id a page link named this article by (a jump binding may differ from the article's own). */
    public String articleId;
    /** The article's link area on its page. */
    public android.graphics.RectF linkRect = new android.graphics.RectF();

    /** The binding of the jump article that continues this article, or null. */
    public String jumpId;

    public String getJumpId() {
        return jumpId;
    }

    public String getArticleId() {
        return articleId != null ? articleId : binding;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /** The first image among the article's files, or null. */
    public String getImageName() {
        for (String name : resourceNames) {
            String lower = name.toLowerCase(java.util.Locale.ROOT);
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")) {
                return name;
            }
        }
        return null;
    }

    /** An article on a hidden (locked) page is locked. */
    public boolean isLocked() {
        return page != null && page.isHidden();
    }

    public android.graphics.RectF getLinkRect() {
        return linkRect;
    }

    /** The article's "Score" attribute; -1 when it has none. */
    public float getScore() {
        return attributes == null ? -1f : (float) attributes.optDouble("Score", -1d);
    }

    /** The article's "Percentage" attribute (its share of the page); "" when it has none. */
    public String getPercentage() {
        return attributes == null ? "" : attributes.optString("Percentage", "");
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(PublicationPage page) {
        this.page = page;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setAttributes(JSONObject attributes) {
        this.attributes = attributes;
    }

    public void setCutoutPath(String cutoutPath) {
        this.cutoutPath = cutoutPath;
    }
    public String getId() {
        return binding;
    }

    /** The value the article's analytics events carry: its position in the issue. */
    public float getTrackingValue() {
        return index;
    }

    /** The article's "ArticleTitle" attribute; "" when it has none. */
    public String title() {
        return attributes == null ? "" : attributes.optString("ArticleTitle", "");
    }

    /** The article can be read aloud when its HTML file is in the store. */
    public boolean isAudioAvailable() {
        return !fileName.isEmpty() && FileStore.getInstance().getFile(opsPath + fileName).exists();
    }

    /** The text of the article's HTML file, without its markup. */
    public String content() {
        String html = FileReadUtils.readText(FileStore.getInstance().getFile(opsPath + fileName));
        return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
