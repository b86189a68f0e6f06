/*
 * Holds a section title with the OBRecommendation items shown under it. The list starts empty, and
 * setObRecommendations replaces the list reference with the caller's list.
 */
package com.selsadex.straitstimes.model;

import com.fentario.OBSDK.Entities.OBRecommendation;

import java.util.ArrayList;
import java.util.List;

public class OutbrainHeader {

	private String mTitle;

	private List<OBRecommendation> obRecommendations;

	public OutbrainHeader() {
		obRecommendations = new ArrayList<>();
	}

	public List<OBRecommendation> getObRecommendations() {
		return obRecommendations;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setObRecommendations(List<OBRecommendation> obRecommendations) {
		this.obRecommendations = obRecommendations;
	}

	public void setTitle(String title) {
		mTitle = title;
	}
}
