/*
 * Gson-mapped record of a signed-in session and its device, mapping each JSON key named in
 * @SerializedName onto an underscore-prefixed field. It carries a numeric id with a token and its
 * expiry time, and a phoenix group: identity id, username, access token, expires-in value, refresh
 * token and token type. It also carries an anonymous flag, and device id, name, platform and
 * operating system. Finally it holds an sph group of username, access token, nickname, visitor id
 * and registration service, a user type, and an entitlement name with its expiry time. Each field
 * has only a plain getter and setter, so values pass through untouched. The class does not
 * implement Serializable, so it cannot go through Java serialization the way AppConfig can.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteLogout {

	/**
	 * _id and _phoenixExpiresIn are primitive longs, so a missing key leaves 0 rather than null,
	 * which looks the same as an explicit zero.
	 */
	@Expose
	@SerializedName("id")
	private long _id;
	@Expose
	@SerializedName("token")
	private String _token;
	/**
	 * Both expiry times are kept as raw strings. No date parsing happens here, so reading their
	 * format is left to the code that uses them.
	 */
	@Expose
	@SerializedName("expiryTime")
	private String _expiryTime;
	@Expose
	@SerializedName("phoenixIdentityId")
	private String _phoenixIdentityId;
	@Expose
	@SerializedName("phoenixUsername")
	private String _phoenixUsername;
	@Expose
	@SerializedName("phoenixAccessToken")
	private String _phoenixAccessToken;
	@Expose
	@SerializedName("phoenixExpiresIn")
	private long _phoenixExpiresIn;
	@Expose
	@SerializedName("phoenixRefreshToken")
	private String _phoenixRefreshToken;
	@Expose
	@SerializedName("phoenixTokenType")
	private String _phoenixTokenType;
	/**
	 * A primitive boolean: a missing isAnonymous key leaves false, the same as an explicit false.
	 */
	@Expose
	@SerializedName("isAnonymous")
	private boolean _isAnonymous;
	@Expose
	@SerializedName("deviceId")
	private String _deviceId;
	@Expose
	@SerializedName("sphUsername")
	private String _sphUsername;
	@Expose
	@SerializedName("sphAccessToken")
	private String _sphAccessToken;
	@Expose
	@SerializedName("platform")
	private String _platform;
	@Expose
	@SerializedName("operatingSystem")
	private String _operatingSystem;
	/**
	 * The entitlement name and its expiry are plain strings, and nothing here checks that one is
	 * present when the other is.
	 */
	@Expose
	@SerializedName("entitlementName")
	private String _entitlementName;
	@Expose
	@SerializedName("entitlementExpiryTime")
	private String _entitlementExpiryTime;
	@Expose
	@SerializedName("sphUserNickname")
	private String _sphUserNickname;
	@Expose
	@SerializedName("sphAoVisitorId")
	private String _sphAoVisitorId;
	@Expose
	@SerializedName("userType")
	private String _userType;
	@Expose
	@SerializedName("sphAoRegService")
	private String _sphAoRegService;
	@Expose
	@SerializedName("deviceName")
	private String _deviceName;

	/**
	 * Getters return the stored values directly. A string field whose key was absent from the JSON
	 * comes back null.
	 */
	public String get_deviceId() {
		return _deviceId;
	}

	public String get_deviceName() {
		return _deviceName;
	}

	public String get_entitlementExpiryTime() {
		return _entitlementExpiryTime;
	}

	public String get_entitlementName() {
		return _entitlementName;
	}

	public String get_expiryTime() {
		return _expiryTime;
	}

	public long get_id() {
		return _id;
	}

	public String get_operatingSystem() {
		return _operatingSystem;
	}

	public String get_phoenixAccessToken() {
		return _phoenixAccessToken;
	}

	public long get_phoenixExpiresIn() {
		return _phoenixExpiresIn;
	}

	public String get_phoenixIdentityId() {
		return _phoenixIdentityId;
	}

	public String get_phoenixRefreshToken() {
		return _phoenixRefreshToken;
	}

	public String get_phoenixTokenType() {
		return _phoenixTokenType;
	}

	public String get_phoenixUsername() {
		return _phoenixUsername;
	}

	public String get_platform() {
		return _platform;
	}

	public String get_sphAccessToken() {
		return _sphAccessToken;
	}

	public String get_sphAoRegService() {
		return _sphAoRegService;
	}

	public String get_sphAoVisitorId() {
		return _sphAoVisitorId;
	}

	public String get_sphUserNickname() {
		return _sphUserNickname;
	}

	public String get_sphUsername() {
		return _sphUsername;
	}

	public String get_token() {
		return _token;
	}

	public String get_userType() {
		return _userType;
	}

	public boolean is_isAnonymous() {
		return _isAnonymous;
	}

	/**
	 * Setters assign without any checks, so a null or empty string is stored as given. The object
	 * can be edited after Gson has filled it.
	 */
	public void set_deviceId(String _deviceId) {
		this._deviceId = _deviceId;
	}

	public void set_deviceName(String _deviceName) {
		this._deviceName = _deviceName;
	}

	public void set_entitlementExpiryTime(String _entitlementExpiryTime) {
		this._entitlementExpiryTime = _entitlementExpiryTime;
	}

	public void set_entitlementName(String _entitlementName) {
		this._entitlementName = _entitlementName;
	}

	public void set_expiryTime(String _expiryTime) {
		this._expiryTime = _expiryTime;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public void set_isAnonymous(boolean _isAnonymous) {
		this._isAnonymous = _isAnonymous;
	}

	public void set_operatingSystem(String _operatingSystem) {
		this._operatingSystem = _operatingSystem;
	}

	public void set_phoenixAccessToken(String _phoenixAccessToken) {
		this._phoenixAccessToken = _phoenixAccessToken;
	}

	public void set_phoenixExpiresIn(long _phoenixExpiresIn) {
		this._phoenixExpiresIn = _phoenixExpiresIn;
	}

	public void set_phoenixIdentityId(String _phoenixIdentityId) {
		this._phoenixIdentityId = _phoenixIdentityId;
	}

	public void set_phoenixRefreshToken(String _phoenixRefreshToken) {
		this._phoenixRefreshToken = _phoenixRefreshToken;
	}

	public void set_phoenixTokenType(String _phoenixTokenType) {
		this._phoenixTokenType = _phoenixTokenType;
	}

	public void set_phoenixUsername(String _phoenixUsername) {
		this._phoenixUsername = _phoenixUsername;
	}

	public void set_platform(String _platform) {
		this._platform = _platform;
	}

	public void set_sphAccessToken(String _sphAccessToken) {
		this._sphAccessToken = _sphAccessToken;
	}

	public void set_sphAoRegService(String _sphAoRegService) {
		this._sphAoRegService = _sphAoRegService;
	}

	public void set_sphAoVisitorId(String _sphAoVisitorId) {
		this._sphAoVisitorId = _sphAoVisitorId;
	}

	public void set_sphUserNickname(String _sphUserNickname) {
		this._sphUserNickname = _sphUserNickname;
	}

	public void set_sphUsername(String _sphUsername) {
		this._sphUsername = _sphUsername;
	}

	public void set_token(String _token) {
		this._token = _token;
	}

	public void set_userType(String _userType) {
		this._userType = _userType;
	}

	/**
	 * Builds a one-line dump that follows the field declaration order. Every value after _id is
	 * wrapped in single quotes, including the long and boolean ones, so 0 prints as '0' and an
	 * unset string as 'null'.
	 */
	@Override
	public String toString() {
		return "RemoteLogout{" +
				"_id=" + _id +
				", _token='" + _token + '\'' +
				", _expiryTime='" + _expiryTime + '\'' +
				", _phoenixIdentityId='" + _phoenixIdentityId + '\'' +
				", _phoenixUsername='" + _phoenixUsername + '\'' +
				", _phoenixAccessToken='" + _phoenixAccessToken + '\'' +
				", _phoenixAccessToken='" + _phoenixAccessToken + '\'' +
				", _phoenixExpiresIn='" + _phoenixExpiresIn + '\'' +
				", _phoenixRefreshToken='" + _phoenixRefreshToken + '\'' +
				", _phoenixTokenType='" + _phoenixTokenType + '\'' +
				", _isAnonymous='" + _isAnonymous + '\'' +
				", _deviceId='" + _deviceId + '\'' +
				", _sphUsername='" + _sphUsername + '\'' +
				", _sphAccessToken='" + _sphAccessToken + '\'' +
				", _platform='" + _platform + '\'' +
				", _operatingSystem='" + _operatingSystem + '\'' +
				", _entitlementName='" + _entitlementName + '\'' +
				", _entitlementExpiryTime='" + _entitlementExpiryTime + '\'' +
				", _sphUserNickname='" + _sphUserNickname + '\'' +
				", _sphAoVisitorId='" + _sphAoVisitorId + '\'' +
				", _userType='" + _userType + '\'' +
				", _sphAoRegService='" + _sphAoRegService + '\'' +
				", _deviceName='" + _deviceName + '\'' +
				'}';
	}
}
