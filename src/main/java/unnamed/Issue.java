/*
 * Builds an in-memory model of one downloaded issue from its OPS/cciobjects.json description. The
 * constructor reads the top-level attributes and resource sizes, then walks each Page child.
 * Articles become ArticleItems grouped into Sections, jump articles go into a separate map, ads
 * and clickable ads are attached as page extras, and nested objects of allowed kinds become
 * Hotspots. After parsing, it derives spreads, section entries, the issue key, the article model
 * and page numbers, in that order, and the lookup and navigation methods read that derived state.
 * Selection methods change currentArticle and report the page position to ContentTracker.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.valtalia.enews.model.IssueDataState;
import com.valtalia.enews.model.IssueOrientation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Issue {
    public String basePath;
    public String sourceUrl;
    /**
     * Holds every Page child in document order, interstitials included; displayedPages holds only
     * the pages whose IsInterstitial attribute is "1", so isDisplayedPage means "interstitial"
     * throughout this class.
     */
    public List<PublicationPage> pages=new ArrayList<>();
    public List<PublicationPage> displayedPages=new ArrayList<>();
    public List<ArticleItem> articles=new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    /**
     * Maps each jump ArticleItem to the trimmed JumpOriginArticleId of the article it continues.
     * Being a HashMap, its iteration order is not page order.
     */
    public Map<ArticleItem, String> jumpArticles = new HashMap<>();
    public String pageType = "NG";
    public boolean alignTop = false;

    public String issueKey;
    public String publicationName;
    public String productName;
    public String zone;
    public String edition;
    public String issueName;
    public boolean digital;
    public String issueDate;
    public String pubDate;
    public String publicationDate;
    public boolean articleIndexEnabled = false;

    public ArticleModel articleModel = null;
    public Map<String, String> objectNames = new HashMap<>();

    public List<Section> sections=new ArrayList<>();
    public List<String> landscapePages = new ArrayList<>();
    public List<String> portraitPages = new ArrayList<>();
    public List<String> articleKeys = new ArrayList<>();
    public List<String> pageIds = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();

    /**
     * Maps a resource name to its byte size; the first size seen for a name is kept, in the order
     * issue-level resources, then pages, then articles. getTotalSize sums these values and does
     * not read the totalSize field.
     */
    public Map<String, Long> resourceSizes = new HashMap<>();
    public List<String> resourceNames = new ArrayList<>();
    public long totalSize = 0;
    public long maxSize=0;

    /**
     * These stay 0, and scale stays 0, unless ModelPageHeight, ModelPageWidth and DesignWidth are
     * all present and non-empty; scale is width over height, so 1024 by 1536 gives about 0.667.
     */
    public int designWidth;
    public int modelPageHeight;
    public int modelPageWidth;
    public double scale;

    public IssueOrientation orientation;
    public StyleInfo styleInfo;
    /**
     * Stays -1.0 when the attributes carry no CciObjectsVersion.
     */
    public double cciVersion=-1.0d;
    public boolean topBarAlwaysVisible = false;
    public List<Spread> spreads=new ArrayList<>();
    /**
     * -1 means no interstitial rhythm; getInterstitialFrequency also reports -1 when the value is
     * not positive or when there are no interstitial pages.
     */
    public int interstitialFrequency=-1;
    /**
     * Index into displayedPages that moveDisplayedPageToEnd removes from; nothing in this class
     * changes it.
     */
    public int currentIndex=0;
    /**
     * Ordered (section name, page ids) runs built by groupSectionEntries; a name that comes back
     * after a different name starts a new entry instead of extending the old one.
     */
    public List<Map.Entry<String, List<String>>> sectionEntries =new ArrayList<>();
    public int selectedIndex=0;
    public String startPageName,pageRange="";
    public String issueDir;
    public double startScale;
    public boolean singlePages=false,needsFrontAlignment=false;
    public IssueDataState issueModel;
    /**
     * Maps object or resource names to the value getObjectName returns: the page's last revision
     * for page resources, or the article's object-map value for article objects. Later writes for
     * the same name overwrite earlier ones.
     */
    public Map<String,String> objectIndex =new HashMap<>();
    /**
     * Lowercase kinds that collectHotspots turns into hotspots; text, graphics and ad are
     * additionally filtered by isKindVisible.
     */
    public static final Set<String> ALLOWED_KINDS = new HashSet<>(Arrays.asList(
            "widget", "photogallery", "video",
            "scrollablelayer", "hotspot", "popup",
            "text", "graphics", "ad"
    ));
    public String id;
    public List<Hotspot> hotspots=new ArrayList<>();

    public ArticleItem currentArticle;

    public List<String> requiredFileNames= List.of(
        "articles.json",
        "fontsizes.css",
        "container.xml",
        "objectdump.html",
        "stibo-icons.eot",
        "stibo-icons.woff",
        "stibo-icons.ttf",
        "overlay_next.svg",
        "overlay_previous.svg",
        "template.js",
        "template.css"
    );

    /**
     * Reads OPS/cciobjects.json under basePath through FileStore; clone also goes through this
     * constructor.
     */
    public Issue(String basePath, String sourceUrl) throws JSONException {
        this(basePath, sourceUrl, FileStore.getInstance().getFile(basePath + "/OPS/cciobjects.json"));
    }

    /**
     * A JSONException escapes when a required key is missing: attributes, ZoneCont, EditionCont,
     * PubDateDate, IsDigital, resources, children, or ProductNameCont or PubDateCont when their
     * Digital* alternatives are absent. Malformed numbers escape as unchecked
     * NumberFormatException.
     */
    public Issue(String basePath, String sourceUrl, File jsonFile) throws JSONException {
        this.basePath=basePath;
        this.sourceUrl=sourceUrl;

        // Set before parsing because the article and ad cutout paths below are built from
        // getIssueDir().
        issueDir=FileStore.getInstance().getDir(basePath + "/");

        JSONObject object=JsonLoader.load(jsonFile);
        JSONObject attrs=object.getJSONObject("attributes");
        id = object.has("id") ? object.getString("id") : "";

        publicationName = attrs.has("DigitalPublicationName") ? attrs.getString("DigitalPublicationName") : attrs.getString("ProductNameCont");
        productName = attrs.has("ProductNameCont") ? attrs.getString("ProductNameCont") : "";
        zone = attrs.getString("ZoneCont");
        edition = attrs.getString("EditionCont");

        if (attrs.has("IsSinglePages")) {
            String tempString=attrs.getString("IsSinglePages");
            if (tempString != null && !tempString.isEmpty()) {
                // Only the integer 1 turns single pages on; a non-numeric value throws
                // NumberFormatException.
                singlePages = Integer.parseInt(tempString) == 1;
            }
        }

        cciVersion = attrs.has("CciObjectsVersion") ? Double.parseDouble(attrs.getString("CciObjectsVersion")) : cciVersion;

        // Boolean.valueOf gives true only for "true" in any case, so "1" leaves alignTop false; a
        // JSONException here is logged and the default is kept.
        try {
            if (attrs.has("AlignTop") && !attrs.getString("AlignTop").isEmpty()) {
                alignTop = Boolean.valueOf(attrs.getString("AlignTop"));
            }
        } catch (JSONException e) {
            LogInstrumentation.i("Issue", "no value found for align top, using default value.", e);
        }

        if (attrs.has("pagetype")){
            pageType = attrs.getString("pagetype");
        }
        pubDate=attrs.getString("PubDateDate");
        issueName = attrs.has("DigitalIssueName") ? attrs.getString("DigitalIssueName") : attrs.getString("PubDateCont");
        publicationDate = attrs.has("PubDateCont") ? attrs.getString("PubDateCont") : null;
        issueDate=attrs.getString("PubDateDate");
        // Must be exactly "1"; any other text, including "true", makes the issue non-digital.
        digital=attrs.getString("IsDigital").equals("1");
        orientation= attrs.has("Orientation") ? IssueOrientation.d(attrs.getString("Orientation")) : IssueOrientation.BOTH;
        topBarAlwaysVisible = attrs.has("IsTopBarAlwaysVisible") ? attrs.getBoolean("IsTopBarAlwaysVisible") : false;
        if (attrs.has("EnableArticleIndex")) {
            articleIndexEnabled= attrs.getString("EnableArticleIndex").equals("1") ? true : false;
        }
        styleInfo=new StyleInfo(attrs);
        // Each dimension is cut at its first '.', so "1536.75" parses as 1536 before the integer
        // parse.
        if(attrs.has("ModelPageHeight") && attrs.has("ModelPageWidth") && attrs.has("DesignWidth")) {
            String tempModelPageHeight, tempModelPageWidth, tempDesignWidth;
            tempModelPageHeight = attrs.getString("ModelPageHeight");
            tempModelPageWidth = attrs.getString("ModelPageWidth");
            tempDesignWidth = attrs.getString("DesignWidth");
            if (!TextUtils.isEmpty(tempModelPageHeight) && !TextUtils.isEmpty(tempModelPageWidth) && !TextUtils.isEmpty(tempDesignWidth)) {
                if (tempModelPageHeight.contains(".")) {
                    tempModelPageHeight = tempModelPageHeight.substring(0, tempModelPageHeight.indexOf("."));
                }
                if (tempModelPageWidth.contains(".")) {
                    tempModelPageWidth = tempModelPageWidth.substring(0, tempModelPageWidth.indexOf("."));
                }
                if (tempDesignWidth.contains(".")) {
                    tempDesignWidth = tempDesignWidth.substring(0, tempDesignWidth.indexOf("."));
                }
                modelPageHeight = Integer.parseInt(tempModelPageHeight);
                modelPageWidth = Integer.parseInt(tempModelPageWidth);
                designWidth = Integer.parseInt(tempDesignWidth);
                scale = (double) modelPageWidth / (double) modelPageHeight;
            }else {
                modelPageWidth = 0;
                modelPageHeight = 0;
                designWidth = 0;
                scale = 0;
            }
        } else {
            modelPageWidth = 0;
            modelPageHeight = 0;
            designWidth = 0;
            scale = 0;
        }
        int i;
        // Sizes arrive as strings and are parsed with Long.parseLong; a key already in
        // resourceSizes would not be counted again in totalSize or maxSize.
        JSONObject resources=object.getJSONObject("resources");
        Iterator keys = resources.keys();

        while(keys.hasNext()) {
            String key=(String)keys.next();
            long fileSize= Long.parseLong(resources.getString(key));
            if (!resourceSizes.containsKey(key)) {
                resourceSizes.put(key, fileSize);
                totalSize += fileSize;
                maxSize = Math.max(maxSize, fileSize);
            }
            resourceNames.add(key);
        }

        JSONArray pagesAry=object.getJSONArray("children");

        Section lastSection=null;

        // Only children whose kind is "Page" are used; any other top-level kind is skipped.
        for (i=0;i<pagesAry.length();i++) {
            JSONObject pageObj=pagesAry.getJSONObject(i);
            if (pageObj.getString("kind").equals("Page")) {
                // pages.size() before the add is the page's zero-based position in pages.
                PublicationPage publicationPage=new PublicationPage(pageObj, pages.size());
                for(String objName : publicationPage.getResourceKeys()){
                    objectIndex.put(objName, publicationPage.getLastRevision());

                }
                // With single pages, every page starts marked; alignFrontPages can mark more
                // later.
                publicationPage.setMarked(singlePages);
                JSONObject tempPageAttrs=pageObj.getJSONObject("attributes");
                String portraitPage=pageObj.getString("portraitPage");
                // addUnique keeps first-occurrence order, so pages sharing a portrait or landscape
                // file add one entry, and these lists can be shorter than pages.
                addUnique(portraitPage, portraitPages);
                String landingPage=pageObj.getString("landscapePage");
                addUnique(landingPage, landscapePages);
                pages.add(publicationPage);

                // Interstitial pages (IsInterstitial "1") stay in pages, portraitPages and
                // landscapePages but get no articles, sections, placeholder or hotspots; they go
                // to displayedPages.
                if(!tempPageAttrs.has("IsInterstitial") || !tempPageAttrs.getString("IsInterstitial").equals("1")) {

                    String pageGroup=publicationPage.getPageGroup();

                    if(pageGroup.isEmpty()) {
                    	
                    	pageGroup = publicationPage.getLayoutDesk();
                    }
                	
                    // Drops everything from the first '/', so a page group "Sport/Football" gives
                    // the section name "Sport", and "News" stays "News"; an empty page group falls
                    // back to the layout desk.
                    String sectionName=pageGroup.replaceAll("/(.*)","");

                    JSONArray articlesAry=pageObj.getJSONArray("children");

                    for (int j=0; j<articlesAry.length(); j++) {
                        JSONObject articleObj = articlesAry.getJSONObject(j);
                        // Each child has its own try, so a malformed child is logged and the loop
                        // moves on to the next child of the same page.
                        try {
                            if (articleObj.getString("kind").equals("Article") && isValidArticle(articleObj)) {
                                JSONObject articleAttrs = articleObj.getJSONObject("attributes");

                                if (articleAttrs.has("JumpOriginArticleId") && articleAttrs.getString("JumpOriginArticleId") != null &&
                                        !articleAttrs.getString("JumpOriginArticleId").isEmpty()) {
                                    // Jump articles are numbered among jump articles only and take
                                    // lastSection as it stands, which is null if no regular
                                    // article has been read yet. They are never added to articles,
                                    // to the page's items or to a section.
                                    ArticleItem jumpArticle = new ArticleItem(articleObj, basePath + File.separator + "OPS" + File.separator, sourceUrl);
                                    for(String objName : jumpArticle.getObjectMap().keySet()){
                                        objectIndex.put(objName, jumpArticle.getObjectMap().get(objName));
                                    }
                                    jumpArticle.setBasePath(basePath);
                                    jumpArticle.setIndex(jumpArticles.size());
                                    jumpArticle.setPage(publicationPage);
                                    jumpArticle.setSection(lastSection);
                                    jumpArticle.setAttributes(articleObj.getJSONObject("attributes"));
                                    // Every article gets the same cutout file name, built from the
                                    // issue directory and basePath.
                                    jumpArticle.setCutoutPath(getIssueDir() + "/OPS/" + basePath + "_cutout.pdf");
                                    jumpArticles.put(jumpArticle, articleAttrs.getString("JumpOriginArticleId").trim());
                                } else {
                                    // A new Section starts only when the name differs from the
                                    // previous section's, so sections are runs of consecutive
                                    // pages. If LayoutDeskColor is missing, the JSONException
                                    // skips the whole article before any section is created.
                                    if (lastSection == null || !sectionName.equals(lastSection.getName())) {
                                        String layoutDeskColor = articleAttrs.getString("LayoutDeskColor");
                                        lastSection = new Section();
                                        lastSection.setIndex(sections.size());
                                        lastSection.setName(sectionName);
                                        lastSection.setLayoutDeskColor(layoutDeskColor);
                                        sections.add(lastSection);
                                    }
                                    ArticleItem articleItem = new ArticleItem(articleObj, basePath + File.separator + "OPS" + File.separator, sourceUrl);

                                    articleItem.setBasePath(basePath);
                                    for(String objName : articleItem.getObjectMap().keySet()){
                                        objectIndex.put(objName, articleItem.getObjectMap().get(objName));
                                    }

                                    // The index is the article's position in articles, which
                                    // matches its position in articleKeys.
                                    articleItem.setIndex(articles.size());
                                    articleItem.setPage(publicationPage);
                                    articleItem.setSection(lastSection);
                                    articleItem.setAttributes(articleObj.getJSONObject("attributes"));
                                    articleItem.setCutoutPath(getIssueDir() + "/OPS/" + basePath + "_cutout.pdf");
                                    articles.add(articleItem);
                                    publicationPage.addItem(articleItem);
                                    lastSection.addArticle(articleItem);
                                }
                            }else{
                                // Ads are kept only in the issue-level ads list, not in the page's
                                // items; their cutout path is built by createAd from basePath and
                                // the issue directory.
                                if(articleObj.get("kind").equals("Ad")) {
                                    Ad ad = createAd(articleObj, publicationPage, basePath, getIssueDir());
                                    ads.add(ad);


                                } else {
                                    if(articleObj.getString("kind").equals("ClickableAd")) {
                                        publicationPage.addAnnotation(new ClickableAd(articleObj));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            LogInstrumentation.w("Issue", "Could not parse article json : ", e);
                        }
                    }

                    // A page without regular articles gets a stub item built from its page id, so
                    // selectPageObject and the initial currentArticle have an item to take. The
                    // stub's index is the next article position, but the stub itself is never
                    // added to articles.
                    if (publicationPage.getItems().isEmpty()) {
                        ArticleItem articleItem = new ArticleItem(publicationPage.getPageId());
                        articleItem.setIndex(Math.max(0, articles.size()));
                        articleItem.setPage(publicationPage);
                        publicationPage.addItem(articleItem);
                    }

                    // Runs over the whole page object, so hotspots are found at any depth, inside
                    // articles too.
                    collectHotspots(pageObj, publicationPage);
                } else {
                    displayedPages.add(publicationPage);
                }
            }
        }

        currentArticle=pages.get(0).getItems().get(0);

        // Parsed only when at least one interstitial page exists; an empty string leaves -1.
        if(attrs.has("InterstitialsFrequency") && displayedPages.size()>0) {
            String sIF=attrs.getString("InterstitialsFrequency");

            if(!sIF.equals("")) {
                interstitialFrequency=Integer.parseInt(sIF);
            }
        }

        // The start page is the first page with a thumbnail reference; if none has one,
        // startPageName stays null.
        for(PublicationPage pub : pages) {
            if(pub.getThumbnailRef()!=null) {
                startPageName=pub.getThumbnailRef();
                startScale=pub.getAspectRatio();
                break;
            }
        }

        // pageIds and pageTitles run parallel to pages: ids come from thumbnail references and
        // titles from PDF background references.
        for (PublicationPage publicationPage: pages) {
            pageIds.add(publicationPage.getThumbnailRef());
            pageTitles.add(publicationPage.getPdfBackgroundRef());
        }

        // For a name already known, its size is subtracted before the page's total is added. A
        // page whose getTotalSize is 300, made of a known a=100 and a new b=200, raises totalSize
        // by 200.
        for (PublicationPage publicationPage: pages) {
            for (Map.Entry<String, Long> entry : publicationPage.getResourceSizes().entrySet()) {
                if (!resourceSizes.keySet().contains(entry.getKey())) {
                    resourceSizes.put(entry.getKey(), entry.getValue());
                } else {
                    totalSize -=  entry.getValue();
                }
            }
            totalSize += publicationPage.getTotalSize();
            maxSize = Math.max(maxSize, publicationPage.getMaxSize());
        }

        for (ArticleItem articleItem: articles) {
            articleKeys.add(articleItem.getArticleKey());
        }
        // An article continued on another page (a jump article naming it as its origin) knows its jump's id.
        for (Map.Entry<ArticleItem, String> jump : jumpArticles.entrySet()) {
            // Every article whose binding equals the origin id gets this jump's binding. When
            // several jumps name the same origin, the one iterated last wins, in HashMap order.
            for (ArticleItem articleItem : articles) {
                if (articleItem.getBinding().equals(jump.getValue())) {
                    articleItem.jumpId = jump.getKey().getBinding();
                }
            }
        }
        for (ArticleItem articleItem: articles) {
            for (Map.Entry<String, Long> entry:articleItem.getResourceSizes().entrySet()) {
                if (!resourceSizes.keySet().contains(entry.getKey())) {
                    resourceSizes.put(entry.getKey(), entry.getValue());
                } else {
                    totalSize -=  entry.getValue();
                }
            }
            totalSize += articleItem.getTotalSize();
            maxSize = Math.max(maxSize, articleItem.getMaxSize());
        }

        // Needs pages and displayedPages complete, because interstitials are left out of spreads.
        buildSpreads(isDigital());

        issueModel = new IssueDataState(getIssueDir());
        // Total bytes come from the summed resourceSizes; the file count is getPageCount, which
        // counts distinct resource names.
        issueModel.setTotalBytes(getTotalSize());
        issueModel.setTotalFiles(getPageCount());
        issueModel.setIssueIdentifier(getBasePath());
        issueModel.setOriginalUrl(sourceUrl);

        groupSectionEntries();

        if (needsFrontAlignment & !singlePages) {
            alignFrontPages();
        }

        // issueKey is only set here, so getPageKey and getArticlePath read it from this point on.
        buildPathName(attrs);

        rebuildArticleModel();

        // Runs last; it needs each page's hasSpread to space the numbers.
        numberPages();
    }

    public String getEdition() {
        return edition;
    }

    public final boolean isValidArticle(JSONObject article) {
        return true;
    }

    public File getOpsFile(String subPath) {
        return opsFile(basePath, subPath);
    }

    /**
     * A null attributes object makes text, graphics and ad invisible, and missing attributes fall
     * back to defaults that never match. Every other kind is visible whatever its attributes.
     */
    public final boolean isKindVisible(String kindLower, JSONObject attrs) {
        switch (kindLower) {
            case "text":
                return attrs != null && "1".equals(attrs.optString("Scrollable", "0"));
            case "graphics":
                return attrs != null && "29".equals(attrs.optString("SubType", ""));
            case "ad":
                return attrs != null && "1".equals(attrs.optString("IsInteractiveAd", "0"));
            default:
                return true;
        }
    }

    /**
     * Uses the basePath argument, not the field; the path is basePath/OPS/subPath, resolved by
     * FileStore.
     */
    public final File opsFile(String basePath, String subPath) {
        return FileStore.getInstance().getFile(basePath + "/OPS/" + subPath);
    }

    public boolean isDigital() { return digital; }

    /** A replica issue shows the printed pages (PDF), not the digital layout. */
    public boolean isReplica() { return !digital; }

    /**
     * Returns the live key set of resourceSizes, which includes page and article resources, unlike
     * getResourceKeys, which returns only the issue-level names.
     */
    public Set getResourceNames() {
        return resourceSizes.keySet();
    }

    /**
     * pageRange is "" by default and is not set in this class, so this is false until other code
     * assigns it.
     */
    public boolean hasPageRange() {
        return !TextUtils.isEmpty(this.pageRange) && this.pageRange.contains("*");
    }

    public int getPageRangeEnd() {
        // Parses the text after the last '*', so "3*12" gives 12; a non-integer tail throws
        // NumberFormatException.
        return Integer.parseInt(this.pageRange.substring(this.pageRange.lastIndexOf("*") + 1));
    }

    public boolean isDisplayedPageAt(int index) {
        // index addresses pages, not spreads; an out-of-range index throws.
        return displayedPages.contains(pages.get(index));
    }

    /** A hidden page stays locked: the reader itself unlocks none. */
    public boolean requiresUnlock(PublicationPage page) {
        return page.isHidden();
    }

    public boolean isFirstSpread(int index) {
        return index == 0;
    }

    public boolean isLastSpread(int index) {
        return index == spreads.size() - 1;
    }

    /** Interstitial pages are the displayed pages placed between the issue's own pages. */
    public boolean isInterstitialPage(PublicationPage page) {
        return isDisplayedPage(page);
    }

    public boolean isDisplayedPage(PublicationPage page) {
        return displayedPages.contains(page);
    }

    public String getBasePath() {
        return basePath;
    }

    public String getPageRange() { return pageRange; }

    public boolean isMarkedAt(int position) {
        // position addresses spreads and only the spread's first page is checked; positions past
        // the end give false.
        return position < spreads.size() ? spreads.get(position).getPage(0).isMarked() : false;
    }

    public int getInterstitialFrequency() {
        // A value parsed as 0 or less is reported as -1.
        return (interstitialFrequency<=0 || displayedPages.isEmpty()) ? -1 : interstitialFrequency;
    }

    public boolean isSinglePages() {
        return singlePages;
    }

    public String getId() {
        return id;
    }

    public boolean hasSpreadAt(int index) {
        // Same rule as isMarkedAt: only the first page is checked, and an index past the end gives
        // false.
        return (index < spreads.size()) ? spreads.get(index).getPage(0).hasSpread() : false;
    }

    public String getIssueName() {
        return issueName;
    }

    public boolean isTopBarAlwaysVisible() {
        return topBarAlwaysVisible;
    }

    /**
     * Splitting a path such as /x/a/b/c/d gives "", "x", "a", "b", "c", "d". When the second
     * element is the expected service segment, the four following elements are joined as
     * "a/b/c/d". Any other shape, or a null source URL, returns null.
     */
    public String getIssuePath() {
        if (getSourceUrl() != null) {
            Uri uri = Uri.parse(getSourceUrl());
            List<String> strings = Arrays.asList(uri.getPath().split("/"));
            if (strings.size() >= 6 && strings.get(1).equals("ccidist-ws")) {
                return strings.get(2)+"/"+strings.get(3)+"/"+strings.get(4)+"/"+strings.get(5);
            } else {
                System.out.println("Bad URL in getIssuePath 2 " + uri);
                return null;
            }
        } else {
            System.out.println("Bad URL in getIssuePath 1 " + getSourceUrl());
            return null;
        }
    }

    public boolean isPageRangeValid() {
        return DigitUtils.containsDigit(this.pageRange);
    }

    /**
     * Returns the origin id stored for the jump article with this binding, not the article itself;
     * findArticleByJumpId returns the article.
     */
    public String findArticleByBinding(String id) {
        for (ArticleItem articleItem: jumpArticles.keySet()) {
            if(articleItem.getBinding().equals(id)) {
                return jumpArticles.get(articleItem);
            }
        }
        return null;
    }

    public void moveDisplayedPageToEnd() {
        // Rotates the interstitial at currentIndex to the back of displayedPages; an index outside
        // the list throws.
        PublicationPage page = displayedPages.remove(currentIndex);
        displayedPages.add(page);
    }

    public List<String> getLandscapePages() {
        return landscapePages;
    }

    public void rebuildArticleModel(){
        // Wraps the current articles list; call this again after changing articles so the model
        // matches.
        articleModel = new ArticleModel(articles);
        LogInstrumentation.d("Issue", "Updated size of the article model list : "+Integer.toString(articleModel.getArticles().size()));
    }
    public String getObjectName(String fileName) {
        return objectIndex.get(fileName);
    }

    /**
     * Appends to spreads without clearing it, so it is meant to run once, from the constructor.
     * For digital issues, pages with the same span share one Spread, placed where that span first
     * appears: spans A, A, none, B give the spreads [A A], [none], [B]. Pages without a span, and
     * every page of a non-digital issue, get a spread of their own.
     */
    public final void buildSpreads(boolean digital) {
        Map<String,Spread> spreadMap=new HashMap<>();

        for (PublicationPage page : pages) {
            if (!isDisplayedPage(page)) {
                if(digital) {
                    if (page.getSpan()!=null){
                        if(!spreadMap.containsKey(page.getSpan())){
                            Spread spread=new Spread();
                            spreadMap.put(page.getSpan(),spread);
                            spreads.add(spread);
                        }
                        spreadMap.get(page.getSpan()).addPage(page);
                    }
                    else {
                        Spread spread=new Spread();
                        spread.addPage(page);
                        spreads.add(spread);
                    }
                }
                else {
                    Spread spread=new Spread();
                    spread.addPage(page);
                    spreads.add(spread);
                }
            }
        }
    }

    // For non-digital issues, counts the spreads walked until the given visible page is reached;
    // regular pages count as visible in pairs.
    public int countVisiblePages(int tPageIndex){
        int visibleCount = 0;
        int result = 0;
        int multipleSpreadCounter = 0;
        if(!isDigital()){
            // Trace with plain spreads: spread 0 counts alone because i is 0, and spreads 1 and 2
            // count as one pair. A tPageIndex of 2 therefore returns 3. Spread, hidden or marked
            // pages count alone and restart the pairing. A target that is never reached returns
            // spreads.size().
            for(int i = 0 ; i < spreads.size() && visibleCount != tPageIndex; i++) {
                PublicationPage page = spreads.get(i).getPage(0);
                result++;
                if(page.hasSpread() || page.isHidden()|| page.isMarked()){
                    visibleCount++;
                    multipleSpreadCounter = 0;
                } else if(++multipleSpreadCounter==2 || i==0){
                    visibleCount++;
                    multipleSpreadCounter = 0;
                }
            }
        }else
            result = tPageIndex;
        return result;
    }

    /** The name of the section entry a page belongs to (as groupSectionEntries names it). */
    public static String sectionEntryName(PublicationPage page) {
        String name = page.getPageGroup().isEmpty() ? page.getLayoutDesk() : page.getPageGroup();
        // Uses the same naming rule as the constructor's sections and groupSectionEntries, so
        // names from here can be compared with section entry keys.
        return name.replaceAll("/(.*)", "");
    }

    /**
     * Page groups News, News, Sport, News give [News: p1, p2], [Sport: p3], [News: p4].
     * Interstitials are skipped, and repeated calls append instead of rebuilding.
     */
    public final void groupSectionEntries() {
        for (int i=0;i<pages.size();i++) {
            if (!isDisplayedPage(pages.get(i))) {
                String name=pages.get(i).getPageGroup().isEmpty() ? pages.get(i).getLayoutDesk(): pages.get(i).getPageGroup();
                name=name.replaceAll("/(.*)","");
                if (!sectionEntries.isEmpty() && sectionEntries.get(sectionEntries.size()-1).getKey().equals(name)) {
                    sectionEntries.get(sectionEntries.size()-1).getValue().add(pages.get(i).getPageId());
                }
                else {
                    List<String> entry=new ArrayList<>();
                    entry.add(pages.get(i).getPageId());
                    sectionEntries.add(new AbstractMap.SimpleEntry<>(name,entry));
                }
            }
        }
    }

    public double getScale() {
        return scale;
    }

    /**
     * Registers this issue and the article with the IssueManager singleton before making the
     * article current.
     */
    public void selectArticle(ArticleItem articleItem) {
        ((IssueManager) IssueManager.getInstance()).setProgressListener(this,articleItem);
        setCurrentArticle(articleItem);
    }

    public int getModelPageHeight() {
        return modelPageHeight;
    }

    /**
     * Every match is selected in turn, so the last article with this binding ends up current; no
     * match changes nothing. A null id throws.
     */
    public void selectArticleById(String id) {
        for (ArticleItem articleItem: articles) {
            if(id.equals(articleItem.getBinding())) {
                selectArticle(articleItem);
            }
        }
    }

    public int getModelPageWidth() {
        return modelPageWidth;
    }

    public void setCurrentArticle(ArticleItem currentArticle) {
        this.currentArticle=currentArticle;
        // The article must have a page, which stub items also have; ContentTracker is told the
        // page position and then the issue's basePath.
        ContentTracker.track(currentArticle.getPage().getPosition());
        ContentTracker.setCurrentIssue(basePath);
    }

    public IssueOrientation getOrientation() {
        return orientation;
    }

    public void selectPage(int index) {
        // Indexes at or past the end are ignored; a negative index throws.
        if (index< pages.size()) {
            selectPageObject(pages.get(index));
        }
    }

    public PublicationPage findPageByName(String pageName) {
        for (PublicationPage page : pages) {
            if (page.getPageId().equals(pageName)) {
                return page;
            }
        }
        return null;
    }

    public void selectPageObject(PublicationPage pageObject) {
        // Hidden pages get no asset listener but still make their first item the current article.
        if (!pageObject.isHidden()) {
            ((IssueManager) IssueManager.getInstance()).setAssetListener(this, pageObject);
        }
        if (pageObject.getItems()!=null && pageObject.getItems().size()>0) {
            setCurrentArticle(pageObject.getItems().get(0));
        }
    }

    public List<String> getSectionEntryValues(int position) {
        return sectionEntries.get(position).getValue();
    }

    public void setSelectedIndex(int index) {
        selectedIndex=index;
    }

    public List<String> getPageTitles(){
        return pageTitles;
    }

    /**
     * The first and last pages are always marked. A page is also marked when its section name, cut
     * at the first '/', starts a new non-empty name, or when the next page's name differs. For
     * sections A, A, B, B all four pages end up marked: page 1 because B follows, page 2 because B
     * is new.
     */
    public final void alignFrontPages() {
        pages.get(0).setMarked(true);
        pages.get(pages.size()-1).setMarked(true);

        String lastName="!#€%€#",name;

        int i=0;
        while (i<pages.size()) {
            PublicationPage page=pages.get(i);

            name=pages.get(i).getSectionName();

            if (name!=null && name.contains("/")) {
                name=name.split("/")[0];
            }

            if (name!=null && !name.equals("") && !name.equals(lastName)) {
                if (i>0) {
                    page.setMarked(true);
                }
                lastName=name;
            }

            i++;

            if (i<pages.size()) {
                String nextName=pages.get(i).getSectionName();

                if (nextName!=null && nextName.contains("/")) {
                    nextName=nextName.split("/")[0];
                }

                // TextUtils.equals treats two nulls as equal, so consecutive pages without a
                // section name do not mark each other.
                if (!TextUtils.equals(nextName, name)) {
                    page.setMarked(true);
                }
            }
        }
    }

    public String getPageKey(PublicationPage page) {
        // Gives "issueKey/pageName"; this is meaningful only after buildPathName has run in the
        // constructor.
        return String.format("%s/%s", issueKey,page.getPageName());
    }

    public String getPageType(){
        return pageType;
    }

    public List<PublicationPage> getPages() {
        return pages;
    }

    public List<Map.Entry<String, List<String>>> getSectionEntries() {
        return sectionEntries;
    }

    public PublicationPage getFirstDisplayedPage() { return displayedPages.get(0); }

    public String getIssueDir() {
        return issueDir;
    }

    public final void addUnique(String path,List<String> list) {
        if (!list.contains(path)) {
            list.add(path);
        }
    }

    public List<String> getPortraitPages() {
        return portraitPages;
    }

    public final void numberPages() {
        // Numbers are 1-based and interstitials are numbered too; a spread page uses two numbers,
        // so single, spread, single get 1, 2 and 4.
        int position = 1;

        for (final PublicationPage page : pages) {
            page.setIndex(position);
            position += page.hasSpread() ? 2 : 1;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public Issue clone() {
        try {
            return new Issue(basePath,sourceUrl);
        }
        catch (JSONException e) {
            LogInstrumentation.e("Issue","Could not parse '"+ basePath +"/OPS/cciobjects.json'",e );
            return null;
        }
    }

    public String getIssueDate() {
        return issueDate;
    }

    /**
     * Depth-first and recursive, with de-duplication by id across the whole issue, so the first
     * object with a given id wins and objects without an id are skipped. A JSONException is caught
     * in the call where it happens: the rest of that object's children are dropped, while the
     * caller goes on with its siblings.
     */
    public final void collectHotspots(JSONObject object, PublicationPage page) {
        if (object == null) return;

        try {
            String kindLower = null;
            if (object.has("kind")) {
                kindLower = object.getString("kind").toLowerCase();
            }

            if (kindLower != null && ALLOWED_KINDS.contains(kindLower)) {
                JSONObject attrs = object.optJSONObject("attributes");
                if (isKindVisible(kindLower, attrs)) {
                    String id = object.optString("id", null);
                    if (id != null && findHotspotById(id) == null) {
                        hotspots.add(new Hotspot(object, page, null));
                    }
                }
            }

            if (object.has("children")) {
                JSONArray children = object.getJSONArray("children");
                for (int k = 0; k < children.length(); k++) {
                    collectHotspots(children.getJSONObject(k), page);
                }
            }
        } catch (JSONException ignore) {

        }
    }

    public String getPublicationDate() {
        // Falls back to issueDate, taken from PubDateDate, when PubDateCont was absent.
        String date =this.publicationDate!=null ? this.publicationDate : issueDate;

        return date;
    }

    /**
     * erl is the file-name stem and parent the directory, giving parent/OPS/erl_ad_cutout.pdf. The
     * ad copies the page's PDF background, layout desk and position.
     */
    public final Ad createAd(JSONObject articleObj, PublicationPage pageObject, String erl, String parent) {
        Ad ad = new Ad(articleObj);
        ad.setPdfBackgroundRef(pageObject.getPdfBackgroundRef());
        ad.setLayoutDesk(pageObject.getLayoutDesk());
        ad.setPosition(pageObject.getPosition());

        ad.setCutoutPath(parent + "/OPS/" + erl + "_ad_cutout.pdf");

        return ad;
    }

    public String getPublicationName() {
        return publicationName;
    }

    /** The issue's title as shares show it: its publication's name. */
    public String getTitle() {
        return publicationName;
    }

    public final void buildPathName(JSONObject obj) throws JSONException {
        String zone    = obj.has("ZoneCont")    ? obj.getString("ZoneCont")    : "";
        String edition = obj.has("EditionCont") ? obj.getString("EditionCont") : "";
        // With ProductNameCont P, PubDateCont D, zone Z and edition E, the key is "P/D/Z/E"; if
        // zone or edition is empty it is "P/D". A missing key becomes an empty segment, as in
        // "/D".
        if (zone.isEmpty() || edition.isEmpty()) {
            issueKey = String.format(
                    "%s/%s",
                    obj.has("ProductNameCont") ? obj.getString("ProductNameCont") : "",
                    obj.has("PubDateCont")     ? obj.getString("PubDateCont")     : "");
        } else {
            issueKey = String.format(
                    "%s/%s/%s/%s",
                    obj.has("ProductNameCont") ? obj.getString("ProductNameCont") : "",
                    obj.has("PubDateCont")     ? obj.getString("PubDateCont")     : "",
                    zone,
                    edition);
        }
    }

    public List<String> getResourceKeys() {
        return resourceNames;
    }

    public boolean isArticleIndexEnabled() {
        return articleIndexEnabled;
    }

    public String getServerUrl() {
        if (getSourceUrl() != null) {
            // Keeps only scheme and host, so any port, path and query are dropped; a missing
            // scheme or host returns null.
            Uri uri = Uri.parse(getSourceUrl());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme != null && host != null)
                return scheme + "://" + host;
        }
        System.out.println("Bad URL in getServerURL " + getSourceUrl());
        return null;
    }

    public Ad findAdByName(String name) {
        for (Ad ad : ads) {
            // Matches when the given name contains the ad's name, so the first ad whose name is a
            // substring of it is returned, in ads order.
            if (name.contains(ad.getName())) {
                return ad;
            }
        }
        return null;
    }

    public long getTotalSize() {
        long total = 0;
        for (Map.Entry<String, Long> entry : resourceSizes.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    public boolean isAlignTop() {
        return this.alignTop;
    }

    /**
     * Unknown names count as 0 bytes.
     */
    public long getResourceSize(String key) {
        if (resourceSizes.containsKey(key)) {
            return resourceSizes.get(key);
        }
        return 0;
    }

    public ArticleItem findArticleById(String id) {
        // Only regular articles are searched, not jump articles; a null id throws.
        for (ArticleItem articleItem: articles) {
            if(id.equals(articleItem.getBinding())) {
                return articleItem;
            }
        }
        return null;
    }

    public Spread getSpread(int index) {
        return spreads.get(index);
    }

    public List<Spread> getSpreads() {
        return spreads;
    }

    public ArticleItem findArticleByName(String name) {
        for (ArticleItem article: articles) {
            if (article.getBinding().equals(name)) {
                return article;
            }
        }
        return null;
    }

    public List<Section> getSections() {
        return sections;
    }

    public ArticleItem findArticleByJumpId(String id) {
        for (ArticleItem articleItem: jumpArticles.keySet()) {
            if(articleItem.getBinding().equals(id)) {
                return articleItem;
            }
        }
        return null;
    }

    public List<String> getArticleKeys() {
        return articleKeys;
    }

    public String getIssueFilePath() {
        // Resolves the start page's thumbnail reference under OPS.
        return getOpsFile(startPageName).getPath();
    }

    public String getArticlePath(ArticleItem articleItem) {
        return String.format("%s/%s", issueKey,articleItem.getFileName());
    }

    public double getStartScale() {
        return startScale;
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }

    public List<String> getPageIds() { return this.pageIds; }

    public ArticleModel getArticleModel() {
        return articleModel;
    }

    public int getPageCount() {
        // Counts distinct resource names in resourceSizes, not pages.
        return getResourceNames().size();
    }

    public StyleInfo getStyleInfo() {
        return styleInfo;
    }

    public String getIssueDateText() {
        return pubDate;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Hotspot findHotspotById(String id) {
        if (id == null) return null;
        for (Hotspot h : hotspots) {
            if (id.equals(h.getId())) {
                return h;
            }
        }
        return null;
    }

    public double getCciVersion() {
        return cciVersion;
    }

    public String getZone() {
        return this.zone;
    }

    public ArticleItem getCurrentArticle() {
        return currentArticle;
    }

    public final boolean allFilesExist(Set<String> fileNames) {
        // An empty set gives true; the loop stops at the first missing file.
        for (String name : fileNames) {
            if (!getOpsFile(name).exists()) {
                return false;
            }
        }
        return true;
    }

    public PublicationPage getCurrentPage() {
        // Goes through currentArticle, which the constructor sets to the first page's first item.
        return this.currentArticle.getPage();
    }

    public boolean hasModelSize() {
        // True only when all three model dimensions were parsed as non-zero.
        return designWidth!=0 && modelPageHeight!=0 && modelPageWidth!=0;
    }

    public IssueDataState getIssueModel() {
        return issueModel;
    }

    public boolean isArticleFileAt(int index) {
        // index addresses articles, so jump and stub articles cannot be checked this way.
        return articleFilesExist(articles.get(index));
    }

    public String getIssueDateDate() {
        return issueDate;
    }

    public boolean articleFilesExist(ArticleItem article){
        return allFilesExist(article.getResourceNames());
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public boolean isPageFileAt(int index) {
        return pageFilesExist(pages.get(index));
    }

    public List<PublicationPage> getVisiblePages() {
        // Returns a new list of the pages that are not hidden, interstitials included, in pages
        // order.
        List<PublicationPage> result = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++)
            if (!pages.get(i).isHidden())
                result.add(pages.get(i));
        return result;
    }

    public boolean pageFilesExist(final PublicationPage page) {
        // Checks the page's resource keys under OPS, using the same rule as allFilesExist.
        return allFilesExist(page.getResourceKeys());
    }

}
