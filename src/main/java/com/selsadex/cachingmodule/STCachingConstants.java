/*
 * Field-name constants for the caching module's stored records, covering primary keys and the
 * fields used for parent links, bookmarks, ordering and dates.
 */
package com.selsadex.cachingmodule;

public class STCachingConstants {
    public static final String TABLE_ARTICLE_KEY = "documentId";
    public static final String TABLE_ARTICLE_FIELD_PUBLISHED_DATE = "publicationDate";
    public static final String TABLE_ARTICLE_FIELD_BOOKMARKED = "bookmarked";
    public static final String TABLE_ARTICLE_FIELD_BOOKMARKED_TIME = "bookmarkedTime";

    public static final String TABLE_SECTION_KEY = "sectionId";
    public static final String TABLE_SECTION_FIELD_PARENTSECTIONID = "parentSectionId";

    public static final String TABLE_TAG_KEY = "id";

    /**
     * These two values are dotted paths, naming a field reached through a field called
     * articleSectionAssociation rather than a field of the record itself.
     */
    public static final String TABLE_ARTICLE_ASSOCIATION_ARTICLEID = "articleSectionAssociation.articleId";
    public static final String TABLE_ARTICLE_ASSOCIATION_SECTIONID = "articleSectionAssociation.sectionId";

    public static final String TABLE_ARTICLESECTIONASSOCIATION_KEY = "compositeKey";
    public static final String TABLE_ARTICLESECTIONASSOCIATION_FIELD_SECTIONID = "sectionId";
    public static final String TABLE_ARTICLESECTIONASSOCIATION_FIELD_ARTICLEID = "articleId";
    public static final String TABLE_ARTICLESECTIONASSOCIATION_FIELD_ORDER = "order";

    /**
     * "sectionOrder" and "date" match field names in PdfSection, and "fileRank" matches the field
     * in PdfCover.
     */
    public static final String TABLE_PDF_SECTION_ORDER = "sectionOrder";
    public static final String TABLE_PDF_SECTION_DATE = "date";
    public static final String TABLE_PDFCOVER_RANK = "fileRank";

}
