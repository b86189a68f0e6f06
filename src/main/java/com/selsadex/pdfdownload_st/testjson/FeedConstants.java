/*
 * Holds folder names and feed key strings as public static fields. DownloadPdf builds its storage
 * paths from FEED_TAG_ROOT_FOLDER, SEPARATOR, FEED_TAG_PDFS, FEED_TAG_PDF_THUMBS and
 * FEED_TAG_COVER_PAGES.
 */
package com.selsadex.pdfdownload_st.testjson;

public class FeedConstants {
    public static String FEED_TAG_ROOT = "SPH-BH";
    /**
     * By Unix convention, the leading dot marks this as a hidden folder.
     */
    public static String FEED_TAG_ROOT_FOLDER = ".StraitsTimes";
    public static String FEED_TAG_BHS_SECTION = "BHS";
    public static String FEED_TAG_CATEGORY = "category";
    public static String FEED_TAG_CATEGORY_CN = "category_ch";
    public static String FEED_TAG_URL = "url";
    public static String FEED_TAG_PDFS = "pdfs";
    public static String FEED_TAG_SHARE_IMAGE = "share";
    public static String FEED_TAG_PDF_THUMBS = "pdf_thumbs";
    public static String FEED_TAG_PDF_PREVIEWS = "pdf_previews";
    public static String FEED_TAG_PDF_THUMBNAILS = "thumbnails";
    public static String PRINT_IMAGES_FOLDER = "print_images";
    public static String FEED_TAG_PUB_DATE = "pub_date";
    public static String FEED_TAG_COVER = "cover";
    public static String FEED_TAG_COVER_PAGES = "coverpages";
    /**
     * None of these fields is final, so assigning one changes every path built after that point.
     */
    public static String SEPARATOR = "/";
}
