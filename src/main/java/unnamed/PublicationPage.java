/*
 * Models one page of a publication issue, parsed from a JSON object. It holds the page id,
 * resource files with their byte sizes, image references taken from the content list, and layout
 * attributes such as size, section, group and names. The constructor does all the parsing and
 * throws JSONException when a required key is absent. After that, the selection, index and marked
 * setters change the page, and addItem and addAnnotation fill lists that start empty. The getters
 * return the live items, annotations and resource map rather than copies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PublicationPage {

    public int pageNumber = 1;
    public String name = "";
    public final List<ArticleItem> items;
    public final List<ClickableAd> annotations;
    /**
     * Maps a resource key to its size parsed from the resources object. A PDF background reference
     * may also be added here with size 0.
     */
    public final Map<String, Long> resourceSizes;
    public String layoutDesk = "";
    public String pageGroup = "";
    public String sectionName = "";
    public String portraitPage = "";
    public String landscapePage = "";
    public String lastRevision = "";
    public boolean selected;
    public int index;
    public int position;
    public String pageId;
    public boolean pdf;
    public long totalSize;
    public long maxSize;
    public String thumbnailRef;
    public String previewRef;
    public String backgroundRef;
    public String pdfBackgroundRef;
    public boolean hasSpread;
    /**
     * Either null or non-empty, because an empty Span attribute is stored as null.
     */
    public String span;
    public long objectWidth;
    public long objectHeight;
    public double aspectRatio;
    public String pageName;
    public boolean marked;
    public String page;
    public boolean hidden;

    public PublicationPage(JSONObject json, int position) throws JSONException {
        String pageNameText = "";
        String pageGroupText;
        String nameText;
        json.getClass();
        this.pageNumber = 1;
        this.name = "";
        this.items = new ArrayList();
        this.annotations = new ArrayList();
        this.resourceSizes = new HashMap();
        this.layoutDesk = "";
        this.pageGroup = "";
        this.sectionName = "";
        this.portraitPage = "";
        this.landscapePage = "";
        this.lastRevision = "";
        this.position = position;
        // Pages are numbered from 1, so position 0 gives pageNumber 1.
        this.pageNumber = position + 1;
        String id = json.getString("id");
        id.getClass();
        this.pageId = id;
        JSONObject resources = json.getJSONObject("resources");
        resources.getClass();
        // Must be decided before the loop below, which filters keys by it.
        this.pdf = containsPdfKey(resources);
        Iterator<String> keys = resources.keys();
        keys.getClass();
        while (keys.hasNext()) {
            String key = keys.next();
            key.getClass();
            String sizeText = resources.getString(key);
            sizeText.getClass();
            // Each resource value must be a decimal long written as text. Otherwise Long.parseLong
            // throws NumberFormatException, which is not caught here.
            long parseLong = Long.parseLong(sizeText);
            // In a PDF page only the PDF resources are counted
            if (!this.resourceSizes.containsKey(key) && ((this.pdf && TextMatcher.matches(key, "pdf")) || !this.pdf)) {
                // Example: a PDF page has two pdf-matching keys of sizes 100 and 40 and one other
                // key of 900. Then totalSize becomes 140 and maxSize 100, and the 900 key is left
                // out of resourceSizes.
                this.resourceSizes.put(key, Long.valueOf(parseLong));
                this.totalSize = parseLong + this.totalSize;
                this.maxSize = Math.max(this.maxSize, parseLong);
            }
        }
        if (json.has("portraitPage")) {
            String portrait = json.getString("portraitPage");
            portrait.getClass();
            this.portraitPage = portrait;
        }
        if (json.has("landscapePage")) {
            String landscape = json.getString("landscapePage");
            landscape.getClass();
            this.landscapePage = landscape;
        }
        JSONObject attributes = json.getJSONObject("attributes");
        if (attributes.has("LastRev")) {
            String lastRev = attributes.getString("LastRev");
            lastRev.getClass();
            this.lastRevision = lastRev;
        }
        JSONArray content = json.getJSONArray("content");
        int length = content.length();
        // Each entry is tested against all four rules, so one entry can set several references,
        // and a later matching entry overwrites an earlier one. Every entry needs kind and type
        // strings, because getString throws JSONException when a key is absent.
        for (int i = 0; i < length; i++) {
            JSONObject entry = content.getJSONObject(i);
            if (Equality.equal(entry.getString("kind"), "Thumbnail")) {
                this.thumbnailRef = entry.getString("reference");
            }
            // Only the first page, at position 0, takes a preview. It comes only from an entry
            // whose size is present, not null and exactly medium.
            if (position == 0 && TextComparison.sameText("Preview", entry.getString("type"), true) && !entry.isNull("size")
                    && "medium".equals(entry.getString("size"))) {
                this.previewRef = entry.getString("reference");
            }
            // reqWidth is read only when type matches Background, because && stops at the first
            // false operand. The width must be the string 1067.
            if (TextComparison.sameText("Background", entry.getString("type"), true) && Equality.equal("1067", entry.getString("reqWidth"))) {
                this.backgroundRef = entry.getString("reference");
            }
            if (this.pdf && TextComparison.sameText("Background", entry.getString("type"), true)
                    && Equality.equal("application/pdf", entry.getString("format"))) {
                String reference = entry.getString("reference");
                this.pdfBackgroundRef = reference;
                if (reference != null) {
                    reference.getClass();
                    // Registers the PDF background in resourceSizes with size 0. It then appears
                    // among the resource keys without changing totalSize or maxSize.
                    if (reference.length() > 0 && !this.resourceSizes.containsKey(this.pdfBackgroundRef)) {
                        String str = this.pdfBackgroundRef;
                        str.getClass();
                        this.resourceSizes.put(str, 0L);
                    }
                }
            }
        }
        // getString is reached only after has() found the key, so a missing SpreadPageName gives
        // false instead of an exception.
        this.hasSpread = attributes.has("SpreadPageName") && attributes.getString("SpreadPageName").length() > 0;
        // optString gives an empty string for a missing Span, which is turned into null below.
        this.span = attributes.optString("Span");
        this.objectWidth = attributes.getLong("ObjectWidth");
        this.objectHeight = attributes.getLong("ObjectHeight");
        String layoutDeskText = attributes.getString("LayoutDeskCont");
        layoutDeskText.getClass();
        this.layoutDesk = layoutDeskText;
        if (attributes.has("PageGroup")) {
            pageGroupText = attributes.getString("PageGroup");
            pageGroupText.getClass();
        } else {
            pageGroupText = "";
        }
        this.pageGroup = pageGroupText;
        String sectionNameText = attributes.getString("SectionName");
        sectionNameText.getClass();
        this.sectionName = sectionNameText;
        // A missing Name gives an empty name instead of an exception.
        if (attributes.has("Name") && attributes.get("Name") != null) {
            nameText = attributes.getString("Name");
            nameText.getClass();
        } else {
            nameText = "";
        }
        this.name = nameText;
        if (this.span != null && this.span.length() == 0) {
            this.span = null;
        }
        double width = this.objectWidth;
        double height = this.objectHeight;
        // Both sides are already doubles, so 1600 by 1200 gives about 1.333 instead of integer 1.
        // A height of 0 gives Infinity or NaN instead of throwing.
        this.aspectRatio = width / height;
        if (attributes.has("PageNameCont")) {
            pageNameText = attributes.getString("PageNameCont");
        }
        this.pageName = pageNameText;
        // pageName falls back to the Name attribute when PageNameCont is missing or empty. The
        // fallback uses getString, so Name must then exist, or JSONException is thrown, even
        // though name itself defaulted to empty above.
        if (pageNameText != null) {
            pageNameText.getClass();
            if (pageNameText.length() == 0) {
                this.pageName = attributes.getString("Name");
            }
        } else {
            this.pageName = attributes.getString("Name");
        }
        if (attributes.has("Page")) {
            this.page = attributes.getString("Page");
        }
        // Overwrites lastRevision only when LastRev holds a value other than JSON null.
        if (attributes.has("LastRev") && !attributes.isNull("LastRev")) {
            String lastRev = attributes.getString("LastRev");
            lastRev.getClass();
            this.lastRevision = lastRev;
        }
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final String getThumbnailRef() {
        return this.thumbnailRef;
    }

    public final long getObjectWidth() {
        return this.objectWidth;
    }

    /**
     * Returns the same flag as isPdf().
     */
    public final boolean isPdfResource() {
        return this.pdf;
    }

    /**
     * Keeps scanning after a match, but once found is true it stays true. The result is true when
     * any key matches pdf under TextMatcher.matches, and false for an object with no keys.
     */
    public final boolean containsPdfKey(JSONObject object) {
        Iterator<String> keys = object.keys();
        keys.getClass();
        boolean found = false;
        while (keys.hasNext()) {
            String next = keys.next();
            next.getClass();
            if (!found) {
                found = TextMatcher.matches(next, "pdf");
            }
        }
        return found;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean hasSpread() {
        return this.hasSpread;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }

    public final void addItem(ArticleItem articleItem) {
        articleItem.getClass();
        this.items.add(articleItem);
    }

    public final void addAnnotation(ClickableAd clickableAd) {
        clickableAd.getClass();
        this.annotations.add(clickableAd);
    }

    public final List<ArticleItem> getItems() {
        return this.items;
    }

    public final double getAspectRatio() {
        return this.aspectRatio;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final List<ClickableAd> getAnnotations() {
        return this.annotations;
    }

    public final Map<String, Long> getResourceSizes() {
        return this.resourceSizes;
    }

    /**
     * Returns the map's live key view, so it reflects later additions, and removing a key through
     * it also removes that key's size.
     */
    public final Set<String> getResourceKeys() {
        return this.resourceSizes.keySet();
    }

    public final boolean isPdf() {
        return this.pdf;
    }

    public final long getObjectHeight() {
        return this.objectHeight;
    }

    public final String getPageId() {
        return this.pageId;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getLastRevision() {
        return this.lastRevision;
    }

    public final String getLayoutDesk() {
        return this.layoutDesk;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPageGroup() {
        return this.pageGroup;
    }

    public final String getBackgroundRef() {
        return this.backgroundRef;
    }

    public final String getPage() {
        return this.page;
    }

    public final String getPdfBackgroundRef() {
        return this.pdfBackgroundRef;
    }

    public final boolean isMarked() {
        return this.marked;
    }

    public final String getPreviewRef() {
        return this.previewRef;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final long getMaxSize() {
        return this.maxSize;
    }

    public final String getSpan() {
        return this.span;
    }
}
