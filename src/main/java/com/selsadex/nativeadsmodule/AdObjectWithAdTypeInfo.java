package com.selsadex.nativeadsmodule;

/**
 * A loaded native ad together with the kind of ad it is, so the fragment knows how to cast and
 * draw it.
 */
public class AdObjectWithAdTypeInfo {

	public enum SUPPORTED_AD_TYPES {
		CONTENT, APPINSTALL, CUSTOM
	}

	public Object adObject;
	public SUPPORTED_AD_TYPES adType;
}
