/*
 * Gson-mapped breaking-news banner, nested in AppConfig under the breakingnews key. Its colour,
 * title, label, url and show_in values all arrive as strings and stay null when absent. The
 * getters and setters pass the values through unchanged, so any colour parsing or URL handling
 * happens in the code that reads them.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BreakingNews implements Serializable {
	@Override
	public String toString() {
		return "BreakingNews{" +
				" _color=" + _color +
				", _title=" + _title +
				", _label=" + _label +
				", _url=" + _url +
				", _show_in=" + _show_in +
				'}';
	}

	@Expose
	@SerializedName("color")
	private String _color;
	@Expose
	@SerializedName("title")
	private String _title;
	@Expose
	@SerializedName("label")
	private String _label;
	@Expose
	@SerializedName("url")
	private String _url;
	/**
	 * show_in is held as free text, and nothing in this class limits it to particular values.
	 */
	@Expose
	@SerializedName("show_in")
	private String _show_in;

	public String get_color() {
		return _color;
	}

	public String get_label() {
		return _label;
	}

	public String get_show_in() {
		return _show_in;
	}

	public String get_title() {
		return _title;
	}

	public String get_url() {
		return _url;
	}

	public void set_color(String color) {
		_color = color;
	}

	public void set_label(String label) {
		_label = label;
	}

	public void set_show_in(String show_in) {
		_show_in = show_in;
	}

	public void set_title(String title) {
		_title = title;
	}

	public void set_url(String url) {
		_url = url;
	}
}
