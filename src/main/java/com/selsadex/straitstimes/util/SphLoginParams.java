package com.selsadex.straitstimes.util;

/**
 * Setup the hash map parameters to use in order to prevent from being hard coded during constructing URL and params
 */
public class SphLoginParams {
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_DEVICE_ID = "deviceid";
    public static final String PARAM_DEVICE_NAME = "devicename";
    public static final String PARAM_APP_NAME = "appname";
    public static final String PARAM_APP_VERSION = "appversion";
    public static final String PARAM_OS_NAME = "osname";
    public static final String PARAM_OS_VERSION = "osversion";
    public static final String PARAM_DEVICE_CODE = "devicecode";
}
