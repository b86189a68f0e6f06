/*
 * Holds one article category: its display name, its code, whether it is offered in the archive,
 * and a list of content articles created lazily on first add or read.
 */
package com.tortalin.st.api.article;

import java.util.ArrayList;

public class ArticleCategory 
{
	
	private boolean availableInArchive = false;
	private String code = null;
	private String category = null;
	private ArrayList<ContentArticle> articleList = null;
	
	public ArticleCategory(String category_name, String category_code, boolean archive) 
	{
		setCategory(category_name);
		setCode(category_code);
		setAvailableInArchive(archive);
	}

	public boolean isAvailableInArchive() 
	{
		return availableInArchive;
	}

	public void setAvailableInArchive(boolean availableInArchive) 
	{
		this.availableInArchive = availableInArchive;
	}

	public String getCode() 
	{
		return code;
	}

	public void setCode(String code) 
	{
		this.code = code;
	}

	public String getCategory() 
	{
		return category;
	}

	public void setCategory(String category) 
	{
		this.category = category;
	}
	
	public void addArticle(ContentArticle article)
	{
		if(this.articleList == null)
			this.articleList = new ArrayList<ContentArticle>();
		
		this.articleList.add(article);
	}
	
	public void clearArticles()
	{
		// Does nothing when no list has been created yet.
		if(this.articleList != null)
			this.articleList.clear();
	}
	/**
	 * Never returns null: the empty list is created on the first call, so callers can add to the
	 * returned list directly.
	 */
	public ArrayList<ContentArticle> getArticles()
	{
		if(this.articleList == null)
			this.articleList = new ArrayList<ContentArticle>();
		
		return this.articleList;
	}
	
}
