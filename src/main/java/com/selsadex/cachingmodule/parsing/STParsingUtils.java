/*
 * Converts JSON-parsed feed objects from the core SDK's parsing model into the caching module's
 * model objects: PDF sections, print sections, navigation sections, articles and banners. Each
 * public static method works alone, shares no state with the others and can be called in any
 * order. Child collections are copied item by item into a RealmList and attached to their parent.
 * Parent links are written as plain id fields. Apart from the print-section method, every method
 * catches exceptions, prints them and returns whatever it finished building.
 */
package com.selsadex.cachingmodule.parsing;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.ArticleMetadata;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.Pdf;
import com.selsadex.cachingmodule.model.PdfPreview;
import com.selsadex.cachingmodule.model.PdfSection;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.PrintSection;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.SectionMetadata;
import com.selsadex.cachingmodule.model.Tag;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.stcoresdk.parsingmodel.Banner;
import com.selsadex.stcoresdk.parsingmodel.Container;
import com.selsadex.stcoresdk.parsingmodel.Hit;
import com.selsadex.stcoresdk.parsingmodel.JsonArticleMetadata;
import com.selsadex.stcoresdk.parsingmodel.JsonAuthor;
import com.selsadex.stcoresdk.parsingmodel.JsonBannerResults;
import com.selsadex.stcoresdk.parsingmodel.JsonHeading;
import com.selsadex.stcoresdk.parsingmodel.JsonPdf;
import com.selsadex.stcoresdk.parsingmodel.JsonPdfPreview;
import com.selsadex.stcoresdk.parsingmodel.JsonPdfSection;
import com.selsadex.stcoresdk.parsingmodel.JsonPhotoGallery;
import com.selsadex.stcoresdk.parsingmodel.JsonPrintSection;
import com.selsadex.stcoresdk.parsingmodel.JsonSection;
import com.selsadex.stcoresdk.parsingmodel.JsonSectionMetadata;
import com.selsadex.stcoresdk.parsingmodel.JsonTag;
import com.selsadex.stcoresdk.parsingmodel.JsonVideoGallery;
import com.selsadex.stcoresdk.parsingmodel.Source;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static converters; nothing here is cached between calls, so each call builds
 * fresh model objects.
 */
public class STParsingUtils {

    /**
     * Method to convert Json Array to PdfSection List
     */
    public static List<PdfSection> createPdfSectionList(JsonPdfSection[] jsonPdfSectionArray, String dateString) {
        // Result list; it is returned even after an exception, then holding only the sections
        // fully built before the failure, because a section is added only at the end of its
        // iteration.
        List<PdfSection> pdfSectionList = new ArrayList<>();
        // The try wraps the whole loop, so the first exception ends processing for all remaining
        // sections, not just the current one.
        try{
            if(jsonPdfSectionArray != null) {
                // These references are declared once but get a new instance on each pass, so no
                // two list entries share an object.
                PdfSection pdfSectionInfo;
                Pdf pdfInfo;
                PdfPreview pdfPreviewInfo;

                PdfSection subSection;
                Pdf subPdfInfo;
                PdfPreview subPdfPreviewInfo;

                // An index loop is used because the index becomes the section order, e.g. the
                // third JSON entry gets order 2.
                for(int i = 0; i < jsonPdfSectionArray.length; i++) {
                    pdfSectionInfo = new PdfSection();
                    JsonPdfSection jsonPdfsectionInfo = jsonPdfSectionArray[i];
                    pdfSectionInfo.setName(jsonPdfsectionInfo.getName());
                    pdfSectionInfo.setNameCn(jsonPdfsectionInfo.getNameCn());
                    pdfSectionInfo.setSectionRank(jsonPdfsectionInfo.getSectionRank());
                    // Top-level sections get an empty parent id; subsections built below get their
                    // parent's section id instead.
                    pdfSectionInfo.setParentId("");
                    pdfSectionInfo.setSectionOrder(i);
                    // The id is the name joined to the date with an underscore, e.g. name "News"
                    // and dateString "d" give "News_d". Ids are therefore distinct only when names
                    // are distinct within one date string, and headings below use the same scheme.
                    pdfSectionInfo.setSectionId(jsonPdfsectionInfo.getName() + "_" + dateString);
                    pdfSectionInfo.setDate(dateString);
                    //print pdfs
                    List<JsonPdf> jsonPdfList = jsonPdfsectionInfo.getPdfs();
                    List<Pdf> pdfList = new ArrayList<>();
                    // When the JSON list is null, setPdfs is never called; an empty JSON list
                    // still yields an empty RealmList.
                    if(jsonPdfList != null) {
                        for(JsonPdf jsonPdfInfo : jsonPdfList) {
                            pdfInfo = new Pdf();
                            pdfInfo.setName(jsonPdfInfo.getName());
                            pdfInfo.setCover(jsonPdfInfo.getCover());
                            pdfInfo.setFileRank(jsonPdfInfo.getFileRank());
                            pdfInfo.setId(jsonPdfInfo.getId());
                            // Links each PDF to its section by the id set above, so the section id
                            // must be assigned before this loop runs.
                            pdfInfo.setParentId(pdfSectionInfo.getSectionId());
                            pdfInfo.setDate(dateString);
                            pdfInfo.setSecure(jsonPdfInfo.getSecure());
                            pdfInfo.setTitle(jsonPdfInfo.getTitle());
                            pdfList.add(pdfInfo);
                        }
                        // The RealmList varargs constructor builds an unmanaged list from the
                        // array, leaving pdfList itself untouched.
                        RealmList<Pdf> pdfRealmList = new RealmList<Pdf>(pdfList.toArray(new Pdf[pdfList.size()]));
                        pdfSectionInfo.setPdfs(pdfRealmList);
                    }

                    //pdf previews
                    List<JsonPdfPreview> jsonPdfPreviewList = jsonPdfsectionInfo.getPdfPreviews();
                    List<PdfPreview> pdfPreviewList = new ArrayList<>();
                    // Previews follow the same null rule as PDFs: a null list skips
                    // setPdfPreviews, an empty one gives an empty RealmList.
                    if(jsonPdfPreviewList != null) {
                        for(JsonPdfPreview jsonPdfPreviewInfo : jsonPdfPreviewList) {
                            pdfPreviewInfo = new PdfPreview();
                            pdfPreviewInfo.setName(jsonPdfPreviewInfo.getName());
                            pdfPreviewInfo.setCover(jsonPdfPreviewInfo.getCover());
                            pdfPreviewInfo.setFileRank(jsonPdfPreviewInfo.getFileRank());
                            pdfPreviewInfo.setId(jsonPdfPreviewInfo.getId());
                            pdfPreviewInfo.setParentId(pdfSectionInfo.getSectionId());
                            pdfPreviewInfo.setDate(dateString);
                            pdfPreviewList.add(pdfPreviewInfo);
                        }
                        RealmList<PdfPreview> pdfPreviewRealmList = new RealmList<PdfPreview>(
                                pdfPreviewList.toArray(new PdfPreview[pdfPreviewList.size()]));
                        pdfSectionInfo.setPdfPreviews(pdfPreviewRealmList);
                    }

                    //create subsections
                    List<JsonHeading> jsonPdfSubSectionList = jsonPdfsectionInfo.getHeadings();
                    List<PdfSection> pdfSubSectionList = new ArrayList<>();
                    if(jsonPdfSubSectionList != null) {
                        for (JsonHeading jsonPdfSubSectionInfo : jsonPdfSubSectionList) {
                            // Unlike top-level sections, subsections get no Chinese name and no
                            // section order here.
                            subSection = new PdfSection();
                            subSection.setName(jsonPdfSubSectionInfo.getName());
                            subSection.setSectionRank(jsonPdfSubSectionInfo.getSectionRank());
                            // Recomputes the parent's id from the JSON name and date; it equals
                            // pdfSectionInfo's section id built above.
                            subSection.setParentId(jsonPdfsectionInfo.getName() + "_" + dateString);
                            subSection.setSectionId(jsonPdfSubSectionInfo.getName() + "_" + dateString);
                            subSection.setDate(dateString);

                            //create pdfs
                            List<JsonPdf> jsonSubPdfList = jsonPdfSubSectionInfo.getPdfs();
                            List<Pdf> subPdfList = new ArrayList<>();
                            if(jsonSubPdfList != null) {
                                for(JsonPdf jsonSubPdfInfo : jsonSubPdfList) {
                                    subPdfInfo = new Pdf();
                                    subPdfInfo.setName(jsonSubPdfInfo.getName());
                                    subPdfInfo.setCover(jsonSubPdfInfo.getCover());
                                    subPdfInfo.setFileRank(jsonSubPdfInfo.getFileRank());
                                    subPdfInfo.setId(jsonSubPdfInfo.getId());
                                    // Sub-PDFs point at the subsection id, which is set before
                                    // this loop, not at the top-level section.
                                    subPdfInfo.setParentId(subSection.getSectionId());
                                    subPdfInfo.setDate(dateString);
                                    subPdfInfo.setSecure(jsonSubPdfInfo.getSecure());
                                    subPdfInfo.setTitle(jsonSubPdfInfo.getTitle());
                                    subPdfList.add(subPdfInfo);
                                }
                                RealmList<Pdf> subPdfRealmList = new RealmList<Pdf>(
                                        subPdfList.toArray(new Pdf[subPdfList.size()]));
                                subSection.setPdfs(subPdfRealmList);
                            }

                            //finally create previews
                            List<JsonPdfPreview> jsonSubPdfPreviewList = jsonPdfSubSectionInfo.getPdfPreviews();
                            List<PdfPreview> subPdfPreviewList = new ArrayList<>();
                            if(jsonSubPdfPreviewList != null) {
                                for(JsonPdfPreview jsonSubPdfPreviewInfo : jsonSubPdfPreviewList) {
                                    subPdfPreviewInfo = new PdfPreview();
                                    subPdfPreviewInfo.setName(jsonSubPdfPreviewInfo.getName());
                                    subPdfPreviewInfo.setCover(jsonSubPdfPreviewInfo.getCover());
                                    subPdfPreviewInfo.setFileRank(jsonSubPdfPreviewInfo.getFileRank());
                                    subPdfPreviewInfo.setId(jsonSubPdfPreviewInfo.getId());
                                    // Sub-previews link to the subsection id in the same way as
                                    // sub-PDFs.
                                    subPdfPreviewInfo.setParentId(subSection.getSectionId());
                                    subPdfPreviewInfo.setDate(dateString);
                                    subPdfPreviewList.add(subPdfPreviewInfo);
                                }
                                RealmList<PdfPreview> subPdfPreviewRealmList = new RealmList<PdfPreview>(
                                        subPdfPreviewList.toArray(new PdfPreview[subPdfPreviewList.size()]));
                                subSection.setPdfPreviews(subPdfPreviewRealmList);
                            }
                            pdfSubSectionList.add(subSection);
                        }
                    }
                    // The subsection list is always set, even empty when headings are null, unlike
                    // the PDF and preview lists.
                    RealmList<PdfSection> pdfSubSectionRealmList = new RealmList<PdfSection>(
                            pdfSubSectionList.toArray(new PdfSection[pdfSubSectionList.size()]));
                    pdfSectionInfo.setSubSections(pdfSubSectionRealmList);
                    pdfSectionList.add(pdfSectionInfo);
                }
            }
        } catch (Exception e) {
            // The error is only printed; callers get the partial list and no signal that parsing
            // stopped early.
            e.printStackTrace();
        }
        return pdfSectionList;
    }

    /**
     * Method to convert JsonArray to PrintSection List
     */
    public static List<PrintSection> createPrintSectionList(int sectionId, JsonPrintSection[] jsonPrintSectionArray) {

        // There is no try/catch here, so any exception reaches the caller and no partial list is
        // returned.
        List<PrintSection> printSectionList = new ArrayList<>();
        PrintSection printSection;
        Section section;
        // A null array yields an empty list.
        if(jsonPrintSectionArray != null) {
            for (int i = 0; i < jsonPrintSectionArray.length; i++) {
                printSection = new PrintSection();
                JsonPrintSection jsonPrintSection = jsonPrintSectionArray[i];
                printSection.setDate(jsonPrintSection.getDate());
                printSection.setDay(jsonPrintSection.getDay());
                // A null print-section list throws here. An empty one leaves setPrintSections
                // uncalled, though the PrintSection with its date and day is still added.
                if (!jsonPrintSection.getPrintSections().isEmpty()) {
                    List<Section> sectionList = new ArrayList<>();
                    for (JsonSection jsonSection : jsonPrintSection.getPrintSections()) {
                        section = new Section();
                        section.setFeed(jsonSection.getFeed());
                        section.setLevel(jsonSection.getLevel());
                        section.setSection(jsonSection.getSection());
                        section.setSectionUrl(jsonSection.getSectionUrl());
                        // The title is taken from the section name, the same value passed to
                        // setSection.
                        section.setTitle(jsonSection.getSection());
                        section.setSectionId(jsonSection.getSectionId());
                        section.setViewType(jsonSection.getViewType());

                        // The metadata is dereferenced without a null check, so a section without
                        // metadata throws and aborts the whole call.
                        JsonSectionMetadata jsonSectionMetadata = jsonSection.getMetadata();
                        SectionMetadata sectionMetData = new SectionMetadata();
                        // Metadata carries the owning section's id so the two records can be
                        // matched.
                        sectionMetData.setSectionId(jsonSection.getSectionId());
                        sectionMetData.setAllowMultipleSections(jsonSectionMetadata.getAllowMultipleSections());
                        sectionMetData.setColor(jsonSectionMetadata.getColor());
                        sectionMetData.setColorSecondary(jsonSectionMetadata.getColorSecondary());
                        sectionMetData.setNeedsGrouping(jsonSectionMetadata.getNeedsGrouping());
                        section.setMetaData(sectionMetData);
                        // Every section in every day gets the same parent id: the sectionId
                        // argument passed by the caller.
                        section.setParentSectionId(sectionId);
                        sectionList.add(section);
                    }
                    // Built only when the JSON list is non-empty, then attached to the day's
                    // PrintSection.
                    RealmList<Section> sectionRealmList = new RealmList<Section>(sectionList.toArray(new Section[sectionList.size()]));
                    printSection.setPrintSections(sectionRealmList);
                }
                printSectionList.add(printSection);
            }
        }
        return printSectionList;
    }

    /**
     * Method to convert Json String to Sections List
     */
    public static List<Section> createSectionList(String sectionsString) {
        // Returned even on failure, holding only sections completed before the exception, since a
        // section is added after its subsections.
        List<Section> sectionList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<JsonSection> type for Gson. A null
            // input makes Gson return null, and the loop then throws; malformed JSON throws from
            // here. Both are caught and yield the partial or empty list.
            List<JsonSection> jsonSectionList = gson.fromJson(sectionsString, new TypeToken<List<JsonSection>>(){}.getType());
            Section section;
            for(JsonSection jsonSection : jsonSectionList) {
                section = new Section();
                section.setFeed(jsonSection.getFeed());
                section.setLevel(jsonSection.getLevel());
                section.setSection(jsonSection.getSection());
                section.setSectionUrl(jsonSection.getSectionUrl());
                section.setTitle(jsonSection.getSection());
                section.setSectionId(jsonSection.getSectionId());
                section.setViewType(jsonSection.getViewType());

                // A null metadata object throws below, which ends parsing of this section and all
                // later ones.
                JsonSectionMetadata jsonSectionMetadata = jsonSection.getMetadata();
                SectionMetadata sectionMetadata = new SectionMetadata();
                sectionMetadata.setSectionId(jsonSection.getSectionId());
                sectionMetadata.setAllowMultipleSections(jsonSectionMetadata.getAllowMultipleSections());
                sectionMetadata.setColor(jsonSectionMetadata.getColor());
                sectionMetadata.setColorSecondary(jsonSectionMetadata.getColorSecondary());
                sectionMetadata.setNeedsGrouping(jsonSectionMetadata.getNeedsGrouping());
                //finally set the metadata for the current section
                section.setMetaData(sectionMetadata);

                // Only one nesting level is read; sub-sections' own sub-sections are not visited.
                if (jsonSection.getJsonSubSections() != null) {
                    List<JsonSection> jsonSubSectionList = jsonSection.getJsonSubSections();
                    List<Section> subSectionList = new ArrayList<>();
                    Section subSection;
                    for (JsonSection jsonSubSection : jsonSubSectionList) {
                        subSection = new Section();
                        subSection.setFeed(jsonSubSection.getFeed());
                        subSection.setLevel(jsonSubSection.getLevel());
                        subSection.setSection(jsonSubSection.getSection());
                        subSection.setSectionUrl(jsonSubSection.getSectionUrl());
                        subSection.setSectionId(jsonSubSection.getSectionId());
                        subSection.setViewType(jsonSubSection.getViewType());
                        // Subsections point at the parent section's numeric id, set earlier in
                        // this iteration.
                        subSection.setParentSectionId(section.getSectionId());
                        subSection.setTitle(jsonSubSection.getSection());

                        // Sub-section metadata is built like the parent's, with its own section
                        // id, and a null metadata object also aborts parsing here.
                        JsonSectionMetadata jsonSubSectionMetadata = jsonSubSection.getMetadata();
                        SectionMetadata metadata = new SectionMetadata();
                        metadata.setAllowMultipleSections(jsonSubSectionMetadata.getAllowMultipleSections());
                        metadata.setColor(jsonSubSectionMetadata.getColor());
                        metadata.setSectionId(jsonSubSection.getSectionId());
                        metadata.setColorSecondary(jsonSubSectionMetadata.getColorSecondary());
                        metadata.setNeedsGrouping(jsonSubSectionMetadata.getNeedsGrouping());
                        subSection.setMetaData(metadata);

                        subSectionList.add(subSection);
                    }
                    // Wraps the converted subsections in an unmanaged RealmList owned by the
                    // parent section.
                    RealmList<Section> subSectionRealmList = new RealmList<Section>(
                            subSectionList.toArray(new Section[subSectionList.size()]));
                    section.setSubSectionList(subSectionRealmList);
                } else {
                    // A parent id of 0 is set only for sections without a sub-section list;
                    // sections that have one never get setParentSectionId called.
                    section.setParentSectionId(0);
                }
                sectionList.add(section);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers cannot tell an empty feed from a failed
            // parse.
            e.printStackTrace();
        }
        return sectionList;
    }

    /**
     * Method to create article List from Container
     */
    public static List<Article> parseArticleList(Container container) {
        // A null container or null hits list gives an empty list; an exception ends the loop and
        // returns the articles already added.
        List<Article> articleList = new ArrayList<>();
        if(container != null) {
            try {
                if (container.getHits() != null) {
                    for (Hit hit : container.getHits()) {
                        Article article = new Article();
                        Source source = hit.getSource();
                        // A hit with a null source still adds an empty Article at the end of the
                        // iteration.
                        if (source != null) {
                            article.setPullQuote(source.getPullQuote());
                            // TextUtils.isEmpty is true for null or zero length, so English body
                            // text wins and Chinese is the fallback, e.g. bodyEn null and bodyCn
                            // "x" give content "x".
                            if (TextUtils.isEmpty(source.getBodyEn())) {
                                article.setContent(source.getBodyCn());
                            } else {
                                article.setContent(source.getBodyEn());
                            }
                            article.setArticleURL(source.getArticleurl());
                            article.setCopyright(source.getCopyright());
                            article.setContentPreview(source.getContentPreview());
                            article.setPublicationDate(source.getPublicationdate());
                            // A null kicker is stored as an empty string, so the article's kicker
                            // is never null.
                            article.setKicker(source.getKicker()==null?"":(String) source.getKicker());
                            // The headline uses the same English-first rule as the body; the
                            // sub-headline below has no Chinese fallback.
                            if (TextUtils.isEmpty(source.getHeadlineEn())) {
                                article.setHeadline(source.getHeadlineCn());
                            } else {
                                article.setHeadline(source.getHeadlineEn());
                            }
                            article.setSubHeadline(source.getSubheadlineEn());
                            article.setPaid(source.getPaid());
                            article.setExternalUrl(source.getExternalurl());
                            article.setDocumentId(source.getDocumentid());
                            article.setTeaser(source.getTeaser());
                            article.setPrintFlag(source.getPrintFlag());
                            article.setUpdateDate(source.getUpdatedate());
                            article.setPublication(source.getPublication());
                            article.setBylineCn(source.getBylineCn());
                            article.setExpiryDate(source.getExpirydate());
                            article.setDisplayTime(source.getDisplaytime());
                            article.setSource(source.getSource());

                            // The metadata is read without a null check, so a source lacking it
                            // throws and stops the whole parse, dropping this and later hits.
                            JsonArticleMetadata jsonArticleMetadata = source.getMetadata();
                            ArticleMetadata articleMetadata = new ArticleMetadata();
                            // The metadata copies the article's document id so both records can be
                            // matched.
                            articleMetadata.setDocumentId(source.getDocumentid());
                            articleMetadata.setQueueGroupName(jsonArticleMetadata.getQueueGroupname());
                            articleMetadata.setQueueOrder(jsonArticleMetadata.getQueueOrder());
                            articleMetadata.setMoreFeed(jsonArticleMetadata.getFeed());
                            articleMetadata.setMoreText(jsonArticleMetadata.getMore());
                            articleMetadata.setCustomByline(jsonArticleMetadata.getCustomByline());
                            article.setMetaData(articleMetadata);

                            //video galleries
                            List<JsonVideoGallery> jsonVideoList = source.getVideos();
                            List<VideoGallery> videoGalleryList = new ArrayList<>();
                            VideoGallery videoGallery;
                            // Null or empty video lists leave setVideoGalleries uncalled rather
                            // than setting an empty list.
                            if(jsonVideoList != null && jsonVideoList.size() > 0) {
                                for(JsonVideoGallery videoInfo : jsonVideoList) {
                                    videoGallery = new VideoGallery();
                                    videoGallery.setCaption(videoInfo.getCaption());
                                    videoGallery.setCopyRight(videoInfo.getCopyright());
                                    videoGallery.setId(videoInfo.getId());
                                    videoGallery.setCredit(videoInfo.getCredit());
                                    videoGallery.setPoster(videoInfo.getPoster());
                                    videoGallery.setSource(videoInfo.getSource());
                                    videoGallery.setTitle(videoInfo.getTitle());
                                    videoGallery.setType(videoInfo.getType());
                                    videoGallery.setUrl(videoInfo.getUrl());
                                    videoGallery.setVideoId(videoInfo.getVideoid());
                                    videoGalleryList.add(videoGallery);
                                }
                                RealmList<VideoGallery> videoList = new RealmList<VideoGallery>(videoGalleryList.toArray(
                                        new VideoGallery[videoGalleryList.size()]));
                                article.setVideoGalleries(videoList);
                            }

                            List<JsonPhotoGallery> jsonImageList = source.getImages();
                            List<PhotoGallery> imageList = new ArrayList<>();
                            PhotoGallery photoGallery;
                            // Images follow the same rule: setPhotoGalleries is called only for a
                            // non-empty list.
                            if(jsonImageList != null && jsonImageList.size() > 0) {
                                for(JsonPhotoGallery jsonImageInfo : jsonImageList) {
                                    photoGallery = new PhotoGallery();
                                    photoGallery.setCaption(jsonImageInfo.getCaption());
                                    photoGallery.setUrl(jsonImageInfo.getUrl());
                                    photoGallery.setCopyRight(jsonImageInfo.getCopyright());
                                    photoGallery.setCredit(jsonImageInfo.getCredit());
                                    photoGallery.setFileName(jsonImageInfo.getFilename());
                                    photoGallery.setLarge(jsonImageInfo.getLarge());
                                    photoGallery.setMedium(jsonImageInfo.getMedium());
                                    photoGallery.setThumbnail(jsonImageInfo.getThumbnail());
                                    photoGallery.setId(jsonImageInfo.getId());
                                    imageList.add(photoGallery);
                                }
                                RealmList<PhotoGallery> photoList = new RealmList<PhotoGallery>(imageList.toArray(new PhotoGallery[imageList.size()]));
                                article.setPhotoGalleries(photoList);
                            }
                            //set display type
                            article.setDisplayType(source.getDisplayType().getType());

                            //tags
                            List<JsonTag> jsonTagList = source.getTags();
                            List<Tag> tagList = new ArrayList<>();
                            Tag tag;
                            // Tags are attached only when present and non-empty, each keeping its
                            // name and id.
                            if(jsonTagList != null && jsonTagList.size() > 0) {
                                for(JsonTag tagInfo : jsonTagList) {
                                    tag = new Tag();
                                    tag.setName(tagInfo.getName());
                                    tag.setId(tagInfo.getId());
                                    tagList.add(tag);
                                }
                                RealmList<Tag> tagRealmList = new RealmList<Tag>(tagList.toArray(new Tag[tagList.size()]));
                                article.setTags(tagRealmList);
                            }
                            //authors
                            List<JsonAuthor> jsonAuthorList = source.getAuthor();
                            List<Author> authorList = new ArrayList<>();
                            Author author;
                            // Authors are copied only when the list is non-empty; the JSON id
                            // becomes the author id.
                            if(jsonAuthorList != null && jsonAuthorList.size() > 0) {
                                for(JsonAuthor authorInfo : jsonAuthorList) {
                                    author = new Author();
                                    author.setName(authorInfo.getName());
                                    author.setAuthorId(authorInfo.getId());
                                    author.setDescription(authorInfo.getDescription());
                                    author.setDesignation(authorInfo.getAuthorDesignation());
                                    author.setLocation(authorInfo.getLocation());
                                    author.setEmail(authorInfo.getAuthorEmail());
                                    author.setPhotoUrl(authorInfo.getPhotoUrl());
                                    author.setTwitterHandler(authorInfo.getTwitterHandler());
                                    authorList.add(author);
                                }
                                RealmList<Author> authorRealmList = new RealmList<Author>(authorList.toArray(new Author[authorList.size()]));
                                article.setAuthors(authorRealmList);
                            }
                        }
                        // Added after all child lists, so an exception mid-article drops that
                        // article.
                        articleList.add(article);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return articleList;
    }

    /**
     * Method to convert JsonResult into BannerList
     */
    public static List<Banner> parseBannerList(JsonBannerResults bannerResults) {
        // Returns an empty list for null results or a null banner list, and the banners built so
        // far if copying fails.
        List<Banner> bannerList = new ArrayList<>();
        if(bannerResults != null) {
            try {
                if (bannerResults.getBanners() != null) {
                    // Each banner is copied into a new Banner of the same type, and only the eight
                    // fields set below carry over.
                    for (Banner info : bannerResults.getBanners()) {
                        Banner banner = new Banner();
                        banner.setTitle(info.getTitle());
                        banner.setBgColor(info.getBgColor());
                        banner.setImageUrl(info.getImageUrl());
                        banner.setBgImageUrl(info.getBgImageUrl());
                        banner.setDesktopBgImageUrl(info.getDesktopBgImageUrl());
                        banner.setButtonText(info.getButtonText());
                        banner.setButtonUrl(info.getButtonUrl());
                        banner.setSubTitle(info.getSubTitle());
                        bannerList.add(banner);
                    }
                }
            } catch (Exception e) {
                // Like the other converters, a failure is printed and the partial list is still
                // returned.
                e.printStackTrace();
            }
        }
        return bannerList;
    }
}
