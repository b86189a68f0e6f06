/*
 * Article entry that wraps an Ad, either taking an existing Ad and its index as the id or building
 * a new Ad from id, type, category and section.
 */
package com.tortalin.st.api.article;

import com.tortalin.st.api.ad.Ad;

public class AdsArticle extends Article {
	private Long mAdId = null;
	private Ad mAd;
	
	public AdsArticle(Ad ad) {
		super();
		this.mAd = ad;
		this.mAdId = ad.getIndex();
	}
	
	public AdsArticle(Long adId, String type, String category, String section) {
		super();
		this.setAdId(adId);
		this.mAd = new Ad(adId, type, category, section);
	}
	
	/**
	 * Changes only the stored id, not the wrapped Ad.
	 */
	public void setAdId(Long adId) {
		this.mAdId = adId;
	}
	
	public Long getAdId() {
		return this.mAdId;
	}

	public Ad getAd() {
		return this.mAd;
	}
}
