/*
 * Gson-mapped access details for one article. The isFree and paid keys become a Boolean and an
 * Integer, so either one is null when its key is absent, not false or 0.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleInfo implements Serializable{

	private static final long serialVersionUID = 7622647917105133132L;

	@Override
	public String toString() {
		return "ArticleInfo{" +
				"_isFree=" + _isFree +
				", _paid='" + _paid + '\'' +
				'}';
	}

	@Expose
	@SerializedName("isFree")
	private Boolean _isFree;

	public Integer getPaid() {
		return _paid;
	}

	public Boolean isFree() {
		return _isFree;
	}

	/**
	 * Overloads isFree as a setter: the one-argument form stores the value and the no-argument
	 * form reads it.
	 */
	public void isFree(final Boolean isFree) {
		_isFree = isFree;
	}

	public void setPaid(final Integer newPaid) {
		_paid = newPaid;
	}

	@Expose
	@SerializedName("paid")
	private Integer _paid;

}
