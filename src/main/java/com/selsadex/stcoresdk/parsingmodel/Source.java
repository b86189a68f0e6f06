package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @overview This class represent code to parse source JSON from webserver into java object.
 */
public class Source implements Serializable {

  @Expose
  private String updatedate;
  @Expose
  private String publicationdate;
  @Expose
  @SerializedName("subheadline_en")
  private String subheadlineEn;
  @Expose
  @SerializedName("headline_en")
  private String headlineEn;
  @Expose
  @SerializedName("body_cn")
  private String bodyCn;
  /**
   * Lists start empty, so an absent key yields an empty list, but an explicit JSON null or a
   * setter call can still leave null.
   */
  @Expose
  private List<Storythread> storythreads = new ArrayList<Storythread>();
  @Expose
  private String source;
  /**
   * This is typed Object, so Gson keeps whatever shape arrives: a String, a Double for any number,
   * a List or a Map.
   */
  @Expose
  private Object kicker;
  @Expose
  private List<JsonAuthor> author = new ArrayList<JsonAuthor>();
  @Expose
  private List<JsonTag> tags = new ArrayList<JsonTag>();
  @Expose
  private String copyright;
  /**
   * This is held as text, so a JSON boolean arrives as "true" or "false" and must be compared as a
   * string.
   */
  @Expose
  private String paid;
  /**
   * Date and time fields are kept as raw strings; nothing here parses or validates them.
   */
  @Expose
  private String displaytime;
  @Expose
  private String teaser;
  @Expose
  @SerializedName("headline_cn")
  private String headlineCn;
  @SerializedName("documentid")
  @Expose
  private String documentid;
  @SerializedName("pull_quote")
  @Expose
  private String pullQuote;
  /**
   * The JSON key is photogallery, but the accessors are getImages and setImages.
   */
  @SerializedName("photogallery")
  @Expose
  private List<JsonPhotoGallery> photoGallery = new ArrayList<JsonPhotoGallery>();
  /**
   * The JSON key is videogallery, but the accessors are getVideos and setVideos.
   */
  @SerializedName("videogallery")
  @Expose
  private List<JsonVideoGallery> videoGallery = new ArrayList<JsonVideoGallery>();
  @SerializedName("metadata")
  @Expose
  private JsonArticleMetadata metadata;
  /**
   * The JSON key is display, while the accessors are named DisplayType.
   */
  @SerializedName("display")
  @Expose
  private JsonDisplayType displayType;
  /**
   * byline_cn is itself the JSON key; its accessors are getBylineCn and setBylineCn.
   */
  @Expose
  private String byline_cn;
  @Expose
  private String publication;

  /**
   * Java serialization of a Source also writes this object; Print implements Serializable for that
   * reason, and a nested type that does not would make writing throw NotSerializableException.
   */
  @Expose
  private Print print;

  @Expose
  private Hermes hermes;

  @Expose
  private JsonPrimenews primenews;

  @Expose
  @SerializedName("content_preview")
  private String contentPreview;

  @Expose
  private String articleurl;

  @Expose
  private String expirydate;

  /**
   * This is handled like kicker: the runtime type follows the JSON shape.
   */
  @Expose
  @SerializedName("headline_suggest")
  private Object headlineSuggest;

  @Expose
  @SerializedName("body_en")
  private String bodyEn;

  /**
   * This is the print_flag string, separate from the nested print object above.
   */
  @Expose
  @SerializedName("print_flag")
  private String printFlag;

  @Expose
  @SerializedName("externalurl")
  private String externalurl;

  /**
   * @return The articleurl
   */
  public String getArticleurl() {
    return articleurl;
  }

  /**
   * @return The author
   */
  public List<JsonAuthor> getAuthor() {
    // List getters return the stored list itself, not a copy, so a caller's changes alter this
    // object.
    return author;
  }

  /**
   * @return The bodyCn
   */
  public String getBodyCn() {
    return bodyCn;
  }

  public String getBodyEn() { return bodyEn; }

  /**
   * @return The byline_cn
   */
  public String getBylineCn() {
    return byline_cn;
  }

  /**
   * @return The contentPreview
   */
  public String getContentPreview() {
    return contentPreview;
  }

  /**
   * @return The copyright
   */
  public String getCopyright() {
    return copyright;
  }

  /**
   * @return The displayType
   */
  public JsonDisplayType getDisplayType() {
    return displayType;
  }

  /**
   * @return The displaytime
   */
  public String getDisplaytime() {
    return displaytime;
  }

  /**
   * @return The documentid
   */
  public String getDocumentid() {
    return documentid;
  }

  /**
   * @return The expirydate
   */
  public String getExpirydate() {
    return expirydate;
  }

  /**
   * @return The externalurl
   */
  public String getExternalurl() {
    return externalurl;
  }

  /**
   * @return The headlineCn
   */
  public String getHeadlineCn() {
    return headlineCn;
  }

  /**
   * @return The headlineEn
   */
  public String getHeadlineEn() {
    return headlineEn;
  }

  /**
   * @return The headlineSuggest
   */
  public Object getHeadlineSuggest() {
    return headlineSuggest;
  }

  public Hermes getHermes() {
    return hermes;
  }

  /**
   * @return The photoGallery
   */
  public List<JsonPhotoGallery> getImages() {
    return photoGallery;
  }

  /**
   * @return The kicker
   */
  public Object getKicker() {
    return kicker;
  }

  /**
   * @return The metadata
   */
  public JsonArticleMetadata getMetadata() {
    return metadata;
  }

  /**
   * @return The paid
   */
  public String getPaid() {
    return paid;
  }

  /**
   * @return The primenews
   */
  public JsonPrimenews getPrimenews() {
    return primenews;
  }

  /**
   * @return The print
   */
  public Print getPrint() {
    return print;
  }

  public String getPrintFlag() {
    return printFlag;
  }

  /**
   * @return The publication
   */
  public String getPublication() {
    return publication;
  }

  /**
   * @return The publicationdate
   */
  public String getPublicationdate() {
    return publicationdate;
  }

  /**
   * @return The pullQuote
   */
  public String getPullQuote() {
    return pullQuote;
  }

  /**
   * @return The source
   */
  public String getSource() {
    return source;
  }

  /**
   * @return The storythreads
   */
  public List<Storythread> getStorythreads() {
    return storythreads;
  }

  /**
   * @return The subheadlineEn
   */
  public String getSubheadlineEn() {
    return subheadlineEn;
  }

  /**
   * @return The tags
   */
  public List<JsonTag> getTags() {
    return tags;
  }

  /**
   * @return The teaser
   */
  public String getTeaser() {
    return teaser;
  }

  /**
   * @return The updatedate
   */
  public String getUpdatedate() {
    return updatedate;
  }

  /**
   * @return The videoGallery
   */
  public List<JsonVideoGallery> getVideos() {
    return videoGallery;
  }

  /**
   * @param articleurl The articleurl
   */
  public void setArticleurl(String articleurl) {
    this.articleurl = articleurl;
  }

  /**
   * @param author The author
   */
  public void setAuthor(List<JsonAuthor> author) {
    // The caller's list is stored by reference; passing null replaces the empty default.
    this.author = author;
  }

  /**
   * @param bodyCn The bodyCn
   */
  public void setBodyCn(String bodyCn) {
    this.bodyCn = bodyCn;
  }

  public void setBodyEn(String bodyEn) { this.bodyEn = bodyEn;}

  /**
   * @param byline_cn The byline_cn
   */
  public void setBylineCn(String byline_cn) {
    this.byline_cn = byline_cn;
  }

  /**
   * @param contentPreview The contentPreview
   */
  public void setContentPreview(String contentPreview) {
    this.contentPreview = contentPreview;
  }

  /**
   * @param copyright The copyright
   */
  public void setCopyright(String copyright) {
    this.copyright = copyright;
  }

  /**
   * @param displayType The displayType
   */
  public void setDisplayType(JsonDisplayType displayType) {
    this.displayType = displayType;
  }

  /**
   * @param displaytime The displaytime
   */
  public void setDisplaytime(String displaytime) {
    this.displaytime = displaytime;
  }

  /**
   * @param documentid The documentid
   */
  public void setDocumentid(String documentid) {
    this.documentid = documentid;
  }

  /**
   * @param expirydate The expirydate
   */
  public void setExpirydate(String expirydate) {
    this.expirydate = expirydate;
  }

  /**
   * @param externalurl The externalurl
   */
  public void setExternalurl(String externalurl) {
    this.externalurl = externalurl;
  }

  /**
   * @param headlineCn The headlineCn
   */
  public void setHeadlineCn(String headlineCn) {
    this.headlineCn = headlineCn;
  }

  /**
   * @param headlineEn The headlineEn
   */
  public void setHeadlineEn(String headlineEn) {
    this.headlineEn = headlineEn;
  }

  /**
   * @param headlineSuggest The headlineSuggest
   */
  public void setHeadlineSuggest(Object headlineSuggest) {
    this.headlineSuggest = headlineSuggest;
  }

  public void setHermes(Hermes hermes) {
    this.hermes = hermes;
  }

  /**
   * @param photoGallery The photoGallery
   */
  public void setImages(List<JsonPhotoGallery> photoGallery) {
    this.photoGallery = photoGallery;
  }

  /**
   * @param kicker The kicker
   */
  public void setKicker(Object kicker) {
    this.kicker = kicker;
  }

  /**
   * @param metadata The metadata
   */
  public void setMetadata(JsonArticleMetadata metadata) {
    this.metadata = metadata;
  }

  /**
   * @param paid The paid
   */
  public void setPaid(String paid) {
    this.paid = paid;
  }

  /**
   * @param primenews The primenews
   */
  public void setPrimenews(JsonPrimenews primenews) {
    this.primenews = primenews;
  }

  /**
   * @param print The print
   */
  public void setPrint(Print print) {
    this.print = print;
  }

  public void setPrintFlag(String printFlag) {
    this.printFlag = printFlag;
  }

  /**
   * @param publication The publication
   */
  public void setPublication(String publication) {
    this.publication = publication;
  }

  /**
   * @param publicationdate The publicationdate
   */
  public void setPublicationdate(String publicationdate) {
    this.publicationdate = publicationdate;
  }

  /**
   * @param pullQuote The pullQuote
   */
  public void setPullQuote(String pullQuote) {
    this.pullQuote = pullQuote;
  }

  /**
   * @param source The source
   */
  public void setSource(String source) {
    this.source = source;
  }

  /**
   * @param storythreads The storythreads
   */
  public void setStorythreads(List<Storythread> storythreads) {
    this.storythreads = storythreads;
  }

  /**
   * @param subheadlineEn The subheadlineEn
   */
  public void setSubheadlineEn(String subheadlineEn) {
    this.subheadlineEn = subheadlineEn;
  }

  /**
   * @param tags The tags
   */
  public void setTags(List<JsonTag> tags) {
    this.tags = tags;
  }

  /**
   * @param teaser The teaser
   */
  public void setTeaser(String teaser) {
    this.teaser = teaser;
  }

  /**
   * @param updatedate The updatedate
   */
  public void setUpdatedate(String updatedate) {
    this.updatedate = updatedate;
  }

  /**
   * @param videoGallery The videoGallery
   */
  public void setVideos(List<JsonVideoGallery> videoGallery) {
    this.videoGallery = videoGallery;
  }
}
