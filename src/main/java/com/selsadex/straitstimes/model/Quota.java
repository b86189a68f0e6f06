/*
 * Gson-mapped quota response made of a nested Usage object, a nested ArticleInfo for the article,
 * and a primary and a secondary message. Each part stays null when its key is missing, so getUsage
 * and getArticleInfo need a null check before anything is read through them.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Quota implements Serializable {

	private static final long serialVersionUID = 8704449237288558210L;

	/**
	 * Concatenation calls toString on the nested Usage and ArticleInfo, and prints null for either
	 * one that is unset.
	 */
	@Override
	public String toString() {
		return "Quota{" +
				"_usage=" + _usage +
				", _articleInfo='" + _articleInfo + '\'' +
				", _message='" + _message + '\'' +
				", _secondaryMessage='" + _secondaryMessage + '\'' +
				'}';
	}

	@Expose
	@SerializedName("usage")
	private Usage _usage;

	public ArticleInfo getArticleInfo() {
		return _articleInfo;
	}

	public String getMessage() {
		return _message;
	}

	public String getSecondaryMessage() {
		return _secondaryMessage;
	}

	public Usage getUsage() {
		return _usage;
	}

	public void setArticleInfo(final ArticleInfo articleInfo) {
		_articleInfo = articleInfo;
	}

	public void setMessage(final String message) {
		_message = message;
	}

	public void setSecondaryMessage(final String secondaryMessage) {
		_secondaryMessage = secondaryMessage;
	}

	public void setUsage(final Usage usage) {
		_usage = usage;
	}

	@Expose
	@SerializedName("articleInfo")
	private ArticleInfo _articleInfo;

	@Expose
	@SerializedName("message")
	private String _message;

	@Expose
	@SerializedName("secondaryMessage")
	private String _secondaryMessage;
}
