/*
 * Maps a session JSON object onto a Java bean with Gson. Each field is bound by @SerializedName to
 * a JSON key spelled the same as the field, and @Expose keeps it included when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Gson reads and writes the fields directly by reflection,
 * so the getters and setters serve application code only and never run during parsing. Every field
 * has a boxed or reference type, so a key missing from the JSON leaves null rather than false or
 * 0. Being Serializable, a whole instance can be put into Intent extras or written with Java
 * serialization.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member changes that value and makes copies serialized earlier unreadable.
 */
public class Session implements Serializable
{

    /**
     * String fields like this one are stored exactly as the JSON gave them, with no trimming,
     * validation or defaulting.
     */
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("companyVisitorId")
    @Expose
    private String companyVisitorId;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    /**
     * Kept as the raw JSON string and never parsed here. Any caller comparing it with the clock
     * must parse it itself and handle null or malformed text.
     */
    @SerializedName("entitlementExpiryTime")
    @Expose
    private String entitlementExpiryTime;
    /**
     * Boxed Boolean: when the key is absent it is null, and a plain if (getEntitlementIsIap())
     * then throws NullPointerException while unboxing.
     */
    @SerializedName("entitlementIsIap")
    @Expose
    private Boolean entitlementIsIap;
    @SerializedName("entitlementName")
    @Expose
    private String entitlementName;
    /**
     * Declared Object, so Gson picks the runtime type from the JSON value: a number becomes
     * Double, a string a String, an object a map, and JSON null stays null. Callers must check the
     * type before casting.
     */
    @SerializedName("geofenceId")
    @Expose
    private Object geofenceId;
    @SerializedName("geofenceLatitude")
    @Expose
    private Object geofenceLatitude;
    @SerializedName("geofenceLongitude")
    @Expose
    private Object geofenceLongitude;
    /**
     * Same Object typing as the other geofence fields. A radius sent as 250 arrives as Double
     * 250.0, so cast to Number and call intValue() rather than casting to Integer.
     */
    @SerializedName("geofenceRadiusInMeters")
    @Expose
    private Object geofenceRadiusInMeters;
    @SerializedName("lastModifiedDate")
    @Expose
    private String lastModifiedDate;
    @SerializedName("operatingSystem")
    @Expose
    private String operatingSystem;
    /**
     * Also Object-typed: a version sent as 7 becomes Double 7.0, while "7.1.1" stays a String, so
     * code reading it must not assume one type.
     */
    @SerializedName("operatingVersion")
    @Expose
    private Object operatingVersion;
    /**
     * The access token, refresh token and token type are independent strings here. Nothing in this
     * class checks that they are non-null or belong together.
     */
    @SerializedName("phoenixAccessToken")
    @Expose
    private String phoenixAccessToken;
    /**
     * Gson fills this Integer only from a whole number within int range. A value such as 3600.5 or
     * one above 2147483647 makes the whole parse fail with JsonSyntaxException. No receipt time is
     * stored, so an absolute expiry cannot be worked out from this object alone.
     */
    @SerializedName("phoenixExpiresIn")
    @Expose
    private Integer phoenixExpiresIn;
    @SerializedName("phoenixIdentityId")
    @Expose
    private Integer phoenixIdentityId;
    @SerializedName("phoenixRefreshToken")
    @Expose
    private String phoenixRefreshToken;
    @SerializedName("phoenixTokenType")
    @Expose
    private String phoenixTokenType;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("publication")
    @Expose
    private String publication;
    @SerializedName("sessionId")
    @Expose
    private Integer sessionId;
    @SerializedName("sessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("userNickname")
    @Expose
    private String userNickname;
    /**
     * Held as free text. The UserType enum's toString gives lower-case forms such as "st_premium",
     * so compare against toString(), not name(), when matching the two.
     */
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("username")
    @Expose
    private String username;

    /**
     * @return The company
     */
    public String getCompany()
    {
        // Getters hand back the stored reference itself, so a map held in one of the Object fields
        // can be changed through the returned value.
        return company;
    }

    /**
     * @return The companyVisitorId
     */
    public String getCompanyVisitorId()
    {
        return companyVisitorId;
    }

    /**
     * @return The deviceId
     */
    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * @return The deviceName
     */
    public String getDeviceName()
    {
        return deviceName;
    }

    /**
     * @return The entitlementExpiryTime
     */
    public String getEntitlementExpiryTime()
    {
        return entitlementExpiryTime;
    }

    /**
     * @return The entitlementIsIap
     */
    public Boolean getEntitlementIsIap()
    {
        return entitlementIsIap;
    }

    /**
     * @return The entitlementName
     */
    public String getEntitlementName()
    {
        return entitlementName;
    }

    /**
     * @return The geofenceId
     */
    public Object getGeofenceId()
    {
        return geofenceId;
    }

    /**
     * @return The geofenceLatitude
     */
    public Object getGeofenceLatitude()
    {
        return geofenceLatitude;
    }

    /**
     * @return The geofenceLongitude
     */
    public Object getGeofenceLongitude()
    {
        return geofenceLongitude;
    }

    /**
     * @return The geofenceRadiusInMeters
     */
    public Object getGeofenceRadiusInMeters()
    {
        return geofenceRadiusInMeters;
    }

    /**
     * @return The lastModifiedDate
     */
    public String getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    /**
     * @return The operatingSystem
     */
    public String getOperatingSystem()
    {
        return operatingSystem;
    }

    /**
     * @return The operatingVersion
     */
    public Object getOperatingVersion()
    {
        return operatingVersion;
    }

    /**
     * @return The phoenixAccessToken
     */
    public String getPhoenixAccessToken()
    {
        return phoenixAccessToken;
    }

    /**
     * @return The phoenixExpiresIn
     */
    public Integer getPhoenixExpiresIn()
    {
        return phoenixExpiresIn;
    }

    /**
     * @return The phoenixIdentityId
     */
    public Integer getPhoenixIdentityId()
    {
        return phoenixIdentityId;
    }

    /**
     * @return The phoenixRefreshToken
     */
    public String getPhoenixRefreshToken()
    {
        return phoenixRefreshToken;
    }

    /**
     * @return The phoenixTokenType
     */
    public String getPhoenixTokenType()
    {
        return phoenixTokenType;
    }

    /**
     * @return The platform
     */
    public String getPlatform()
    {
        return platform;
    }

    /**
     * @return The publication
     */
    public String getPublication()
    {
        return publication;
    }

    /**
     * @return The sessionId
     */
    public Integer getSessionId()
    {
        return sessionId;
    }

    /**
     * @return The sessionToken
     */
    public String getSessionToken()
    {
        return sessionToken;
    }

    /**
     * @return The userNickname
     */
    public String getUserNickname()
    {
        return userNickname;
    }

    /**
     * @return The userType
     */
    public String getUserType()
    {
        return userType;
    }

    /**
     * @return The username
     */
    public String getUsername()
    {
        return username;
    }

    /**
     * @param company The company
     */
    public void setCompany(String company)
    {
        // Setters assign without validation and accept null. A change affects only this instance,
        // not any copy already serialized or passed in an Intent.
        this.company = company;
    }

    /**
     * @param companyVisitorId The companyVisitorId
     */
    public void setCompanyVisitorId(String companyVisitorId)
    {
        this.companyVisitorId = companyVisitorId;
    }

    /**
     * @param deviceId The deviceId
     */
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * @param deviceName The deviceName
     */
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    /**
     * @param entitlementExpiryTime The entitlementExpiryTime
     */
    public void setEntitlementExpiryTime(String entitlementExpiryTime)
    {
        this.entitlementExpiryTime = entitlementExpiryTime;
    }

    /**
     * @param entitlementIsIap The entitlementIsIap
     */
    public void setEntitlementIsIap(Boolean entitlementIsIap)
    {
        this.entitlementIsIap = entitlementIsIap;
    }

    /**
     * @param entitlementName The entitlementName
     */
    public void setEntitlementName(String entitlementName)
    {
        this.entitlementName = entitlementName;
    }

    /**
     * @param geofenceId The geofenceId
     */
    public void setGeofenceId(Object geofenceId)
    {
        this.geofenceId = geofenceId;
    }

    /**
     * @param geofenceLatitude The geofenceLatitude
     */
    public void setGeofenceLatitude(Object geofenceLatitude)
    {
        this.geofenceLatitude = geofenceLatitude;
    }

    /**
     * @param geofenceLongitude The geofenceLongitude
     */
    public void setGeofenceLongitude(Object geofenceLongitude)
    {
        this.geofenceLongitude = geofenceLongitude;
    }

    /**
     * @param geofenceRadiusInMeters The geofenceRadiusInMeters
     */
    public void setGeofenceRadiusInMeters(Object geofenceRadiusInMeters)
    {
        this.geofenceRadiusInMeters = geofenceRadiusInMeters;
    }

    /**
     * @param lastModifiedDate The lastModifiedDate
     */
    public void setLastModifiedDate(String lastModifiedDate)
    {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * @param operatingSystem The operatingSystem
     */
    public void setOperatingSystem(String operatingSystem)
    {
        this.operatingSystem = operatingSystem;
    }

    /**
     * @param operatingVersion The operatingVersion
     */
    public void setOperatingVersion(Object operatingVersion)
    {
        this.operatingVersion = operatingVersion;
    }

    /**
     * @param phoenixAccessToken The phoenixAccessToken
     */
    public void setPhoenixAccessToken(String phoenixAccessToken)
    {
        this.phoenixAccessToken = phoenixAccessToken;
    }

    /**
     * @param phoenixExpiresIn The phoenixExpiresIn
     */
    public void setPhoenixExpiresIn(Integer phoenixExpiresIn)
    {
        this.phoenixExpiresIn = phoenixExpiresIn;
    }

    /**
     * @param phoenixIdentityId The phoenixIdentityId
     */
    public void setPhoenixIdentityId(Integer phoenixIdentityId)
    {
        this.phoenixIdentityId = phoenixIdentityId;
    }

    /**
     * @param phoenixRefreshToken The phoenixRefreshToken
     */
    public void setPhoenixRefreshToken(String phoenixRefreshToken)
    {
        this.phoenixRefreshToken = phoenixRefreshToken;
    }

    /**
     * @param phoenixTokenType The phoenixTokenType
     */
    public void setPhoenixTokenType(String phoenixTokenType)
    {
        this.phoenixTokenType = phoenixTokenType;
    }

    /**
     * @param platform The platform
     */
    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    /**
     * @param publication The publication
     */
    public void setPublication(String publication)
    {
        this.publication = publication;
    }

    /**
     * @param sessionId The sessionId
     */
    public void setSessionId(Integer sessionId)
    {
        this.sessionId = sessionId;
    }

    /**
     * @param sessionToken The sessionToken
     */
    public void setSessionToken(String sessionToken)
    {
        this.sessionToken = sessionToken;
    }

    /**
     * @param userNickname The userNickname
     */
    public void setUserNickname(String userNickname)
    {
        this.userNickname = userNickname;
    }

    /**
     * @param userType The userType
     */
    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    /**
     * @param username The username
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

}
