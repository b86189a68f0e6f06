/*
 * Holds one content article's fields and builds it from a JSON object. parseJSON picks one of two
 * constructors by category. Items in category "bl" carry a short set of keys (artid, avatar_url,
 * blurb, body, link, title), and every other category carries the full set with headlines, author,
 * captions and launch time. The read flag starts false and can only be set.
 */
package com.tortalin.st.api.article;

import org.json.JSONObject;

public class ContentArticle extends Article {
	
	private String mAbstract = null;
	private Long mArtid = null;
	private String mAuthor = null;
	private String mC1 = null;
	private String mC2 = null;
	private String mCaption = null;
	private String mCaptions = null;
	private String mContent = null;
	private String mCopyright = null;
	private String mHeadline1 = null;
	private String mHeadline2 = null;
	private String mKick = null;
	private Long mLaunchTime = null;
	private String mLink = null;
	private String mObject = null;
	private String mObjects = null;
	private String mThumbnail = null;
	private String mCategory = null;
	private String mSection = null;
	/**
	 * Set only by setRead; ArticleAdapter decides read styling through NewsStats, not through this
	 * flag.
	 */
	private boolean mIsRead = false;
	
	/**
	 * Leaves every field null; values come through the setters.
	 */
	public ContentArticle() 
	{
	}
	
	/**
	 * Takes values in the order parseJSON reads them, with the edition stored as the section.
	 */
	public ContentArticle(String category, String section, String abstract_, Long artid, String author, String c1, String c2, String caption, String captions, String content, String copyright, String headline1, String headline2, String kick, Long launchtime, String link, String object, String objects, String thumbnail) 
	{
		setCategory(category);
		setSection(section);
		setAbstract(abstract_);
		setArtid(artid);
		setAuthor(author);		 
		setC1(c1);
		setC2(c2);
		setCaption(caption);
		setCaptions(captions);
		setContent(content);
		setCopyright(copyright);
		setHeadline1(headline1);
		setHeadline2(headline2);
		setKick(kick);
		setLaunchTime(launchtime);
		setLink(link);
		setObject(object);
		setObjects(objects);
		setThumbnail(thumbnail);
	}

	public ContentArticle(String category, String section, Long artid, String avatar_url, String blurb, String body, String link, String title) 
	{
		setCategory(category);
		setSection(section);
		setArtid(artid);
		setThumbnail(avatar_url);
		setHeadline1(title);
		setHeadline2(blurb);
		setAbstract(blurb);
		setCaption(blurb);
		setCaptions(blurb);
		setContent(body);
		setLink(link);
	}
	public boolean isRead()
	{
		return mIsRead;
	}
	
	/**
	 * One-way: nothing in the class clears the flag again.
	 */
	public void setRead()
	{
		mIsRead = true;
	}


	public void setCategory(String category)
	{
		this.mCategory = category;
	}
	
	public void setSection(String section)
	{
		this.mSection = section;
	}
	
	public String getCategory()
	{
		return this.mCategory;
	}
	
	public String getSection()
	{
		return this.mSection;
	}
	
	public String getAbstract()
	{
		return mAbstract;
	}
	public void setAbstract(String abstract_) 
	{
		this.mAbstract = abstract_;
	}
	/**
	 * ArticleAdapter builds its art_ thumbnail cache ids from this value's string form.
	 */
	public Long getArtid() {
		return mArtid;
	}
	public void setArtid(Long artid) {
		this.mArtid = artid;
	}
	public String getAuthor() {
		return mAuthor;
	}
	public void setAuthor(String author) {
		this.mAuthor = author;
	}
	public String getC1() {
		return mC1;
	}
	public void setC1(String c1) {
		this.mC1 = c1;
	}
	public String getC2() {
		return mC2;
	}
	public void setC2(String c2) {
		this.mC2 = c2;
	}
	public String getCaption() {
		return mCaption;
	}
	public void setCaption(String caption) {
		this.mCaption = caption;
	}
	public String getCaptions() {
		return mCaptions;
	}
	public void setCaptions(String captions) {
		this.mCaptions = captions;
	}
	public String getContent() {
		return mContent;
	}
	public void setContent(String content) {
		this.mContent = content;
	}
	public String getCopyright() {
		return mCopyright;
	}
	public void setCopyright(String copyright) {
		this.mCopyright = copyright;
	}
	public String getHeadline1() {
		return mHeadline1;
	}
	public void setHeadline1(String headline1) {
		this.mHeadline1 = headline1;
	}
	public String getHeadline2() {
		return mHeadline2;
	}
	public void setHeadline2(String headline2) {
		this.mHeadline2 = headline2;
	}
	public String getKick() {
		return mKick;
	}
	public void setKick(String kick) {
		this.mKick = kick;
	}
	public Long getLaunchTime() {
		return mLaunchTime;
	}
	public void setLaunchTime(Long launchtime) {
		this.mLaunchTime = launchtime;
	}
	public String getLink() {
		return mLink;
	}
	public void setLink(String link) {
		this.mLink = link;
	}
	public String getObject() {
		return mObject;
	}
	public void setObject(String object) {
		this.mObject = object;
	}
	public String getObjects() {
		return mObjects;
	}
	public void setObjects(String objects) {
		this.mObjects = objects;
	}
	/**
	 * Holds the thumbnail URL, or the avatar URL for "bl" items; ArticleAdapter hides the image
	 * when it is null or empty.
	 */
	public String getThumbnail() {
		return mThumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.mThumbnail = thumbnail;
	}
	
	/**
	 * Any missing key or wrongly typed value makes getString or getLong throw. The exception is
	 * caught and printed and null is returned, so callers must handle a null article.
	 */
	public static ContentArticle parseJSON(String category, String edition, JSONObject json)
	{
		ContentArticle article = null;
		
		try { 

			// The null check sends a null category to the full-field branch instead of throwing.
			if(category != null && category.equals("bl"))
			{
				article = new ContentArticle(category, 
											edition,
											json.getLong("artid"), 
											json.getString("avatar_url"), 
											json.getString("blurb"), 
											json.getString("body"), 
											json.getString("link"), 
											json.getString("title"));
			}
			else
			{
				// launchtime must convert to a long for getLong, and the edition argument again
				// becomes the section.
				article = new ContentArticle(category, 
											edition,
											json.getString("abstract"), 
											json.getLong("artid"), 
											json.getString("author"), 
											json.getString("c1"), 
											json.getString("c2"), 
											json.getString("caption"), 
											json.getString("captions"), 
											json.getString("content"), 
											json.getString("copyright"), 
											json.getString("headline1"), 
											json.getString("headline2"), 
											json.getString("kick"), 
											json.getLong("launchtime"), 
											json.getString("link"), 
											json.getString("object"), 
											json.getString("objects"), 
											json.getString("thumbnail"));
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return article;
	}
}
