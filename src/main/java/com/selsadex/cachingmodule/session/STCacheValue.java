package com.selsadex.cachingmodule.session;

import java.io.Serializable;

/**
 * One value kept by {@link STAppSession}: the object, when it expires and, optionally, the user pin
 * that must be given to read it back.
 */
public class STCacheValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private Object obj;
	/** 0 or less: never expires. */
	private long expiredTimeMillis;
	private long createdTimeMillis;
	private Boolean needToSaveToDisk;
	private String userPin;

	public STCacheValue(String key, Object obj, long expiredTimeMillis, Boolean needToSaveToDisk, String userPin) {
		this.key = key;
		this.obj = obj;
		this.expiredTimeMillis = expiredTimeMillis;
		this.needToSaveToDisk = needToSaveToDisk;
		this.userPin = userPin;
		this.createdTimeMillis = System.currentTimeMillis();
	}

	public String getKey() {
		return key;
	}

	public Object getObj() {
		return obj;
	}

	public boolean isExpired() {
		return expiredTimeMillis > 0 && System.currentTimeMillis() > createdTimeMillis + expiredTimeMillis;
	}

	/**
	 * A value stored without a pin is readable by anyone; one stored with a pin only with that pin.
	 */
	public boolean isValid(String pin) {
		return userPin == null || userPin.equals(pin);
	}
}
