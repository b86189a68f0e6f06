/*
 * Plain holder for one photo item, such as those News.parsePhotosJSON builds, with public fields
 * set by the constructor.
 */
package com.tortalin.st.api.article;

public class PhotoArticle extends Article {

	public long artid = 0;
	public long id = 0;

	public String category = null;
	public String edition = null;
	public String caption = null;
	public String headline1 = null;
	public String object = null;

	public String thumbnail = null;

	/**
	 * Argument order differs from field order: category and edition come first, and id sits
	 * between headline1 and object.
	 */
	public PhotoArticle(String category, String edition,
			long artid, String caption, String headline1, long id, String object,
			String thumbnail) {

		this.artid = artid;
		this.id = id;
		this.category = category;
		this.edition = edition;
		this.caption = caption;
		this.headline1 = headline1;
		this.object = object;
		this.thumbnail = thumbnail;
	}
}
