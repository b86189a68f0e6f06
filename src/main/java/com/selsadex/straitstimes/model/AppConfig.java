/*
 * Holds app-wide settings that Gson fills from a JSON object, mapping each key named in
 * @SerializedName onto an underscore-prefixed field, with a nested BreakingNews object under the
 * breakingnews key. Callers read the values through the getters and may overwrite them through the
 * setters. Nothing here validates or derives a value, so a missing key leaves a String or
 * BreakingNews field null and an int field 0. Being Serializable, an instance can go through Java
 * serialization, which also needs the nested BreakingNews to be Serializable.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppConfig implements Serializable {
	/**
	 * Both version values are kept as raw strings, and no comparison with an installed version
	 * happens in this class.
	 */
	@Expose
	@SerializedName("latest_version")
	private String _latestVersion;
	@Expose
	@SerializedName("forced_version")
	private String _forcedVersion;
	/**
	 * The int settings below are read from JSON numbers, so a missing key leaves the field at 0,
	 * which cannot be told apart from an explicit zero.
	 */
	@Expose
	@SerializedName("inheadlinecount")
	private int _inHeadlineCount;
	@Expose
	@SerializedName("interstitialswipe")
	private int _interstitialSwipe;
	@Expose
	@SerializedName("interstitialcap")
	private int _interstitialCap;
	@Expose
	@SerializedName("splashstart")
	private int _splashStart;
	@Expose
	@SerializedName("splashscreen")
	private String _splashScreen;
	/**
	 * _enableComment is an int flag rather than a boolean, so callers test its numeric value.
	 */
	@Expose
	@SerializedName("enablecomment")
	private int _enableComment;
	@Expose
	@SerializedName("breakingnews")
	private BreakingNews breakingNews;

	/**
	 * The output covers the counts, flags and version strings but not the nested BreakingNews or
	 * the paywall flag, so logs of it never show those two values.
	 */
	@Override
	public String toString() {
		return "AppConfig{" +
				"_latestVersion=" + _latestVersion +
				", _forcedVersion=" + _forcedVersion +
				", _inHeadlineCount=" + _inHeadlineCount +
				", _interstitialSwipe=" + _interstitialSwipe +
				", _interstitialCap=" + _interstitialCap +
				", _splashStart=" + _splashStart +
				", _splashScreen=" + _splashScreen +
				", _enableComment=" + _enableComment +
				", _showRedeem=" + _showRedeem +
				'}';
	}

	public BreakingNews getBreakingNews() {
		return breakingNews;
	}

	public int getEnableComment() {
		return _enableComment;
	}

	public String getForcedVersion() {
		return _forcedVersion;
	}

	public int getInHeadlineCount() {
		return _inHeadlineCount;
	}

	public int getInterstitialCap() {
		return _interstitialCap;
	}

	public int getInterstitialSwipe() {
		return _interstitialSwipe;
	}

	public String getLatestVersion() {
		return _latestVersion;
	}

	public int showRedeem() {
		return _showRedeem;
	}

	public String getSplashScreen() {
		return _splashScreen;
	}

	public int getSplashStart() {
		return _splashStart;
	}

	public void setBreakingNews(BreakingNews breakingNews) {
		this.breakingNews = breakingNews;
	}

	public void setEnableComment(int enableComment) {
		_enableComment = enableComment;
	}

	public void set_forcedVersion(String forcedVersion) {
		_forcedVersion = forcedVersion;
	}

	public void setInHeadlineCount(int inHeadlineCount) {
		_inHeadlineCount = inHeadlineCount;
	}

	public void setInterstitialCap(int interstitialCap) {
		_interstitialCap = interstitialCap;
	}

	public void setInterstitialSwipe(int interstitialSwipe) {
		_interstitialSwipe = interstitialSwipe;
	}

	public void set_latestVersion(String latestVersion) {
		_latestVersion = latestVersion;
	}
	/**
	 * The given value is assigned as it is, not flipped, so calling this twice with 1 leaves 1.
	 */
	public void toggleRedeem(int redeem) {
		_showRedeem = redeem;
	}

	public void setSplashScreen(String splashScreen) {
		_splashScreen = splashScreen;
	}

	public void setSplashStart(int splashStart) {
		_splashStart = splashStart;
	}
	// <editor-fold desc="Paywall Flag">

	@Expose
	@SerializedName("disablePaywall")
	private String _paywallFlag;

	/**
	 * The disablePaywall key is read as a String rather than a boolean or int, so callers have to
	 * compare its text.
	 */
	public String get_paywallFlag() {
		return _paywallFlag;
	}

	public void set_paywallFlag(String _paywallFlag) {
		this._paywallFlag = _paywallFlag;
	}
	//</editor-fold>

	@Expose
	@SerializedName("show_redeem")
	private int _showRedeem;
}
