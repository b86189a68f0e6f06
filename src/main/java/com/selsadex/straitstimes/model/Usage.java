/*
 * Holds quota usage that Gson parses from the keys current, limit, numberOfPeriodType, periodType
 * and quotaExceeded. The fields carry an underscore prefix, so the @SerializedName bindings are
 * what tie them to those keys. All five are boxed and stay null when their key is missing.
 */
package com.selsadex.straitstimes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Usage implements Serializable
{
    /**
     * Pinned so Java serialization keeps accepting stored instances after edits that leave the
     * field set compatible.
     */
    private static final long serialVersionUID = -7602255678207881763L;

    @SerializedName("current")
    @Expose
    private Integer _current;

    @SerializedName("limit")
    @Expose
    private Integer _limit;

    @SerializedName("numberOfPeriodType")
    @Expose
    private Integer _numberOfPeriodType;

    @SerializedName("periodType")
    @Expose
    private Integer _periodType;

    @SerializedName("quotaExceeded")
    @Expose
    private Boolean _quotaExceeded;

    public Integer getCurrent()
    {
        return _current;
    }

    public Integer getLimit()
    {
        return _limit;
    }

    public Integer getNumberOfPeriodType()
    {
        return _numberOfPeriodType;
    }

    public Integer getPeriodType()
    {
        return _periodType;
    }

    public Boolean isQuotaExceeded()
    {
        return _quotaExceeded;
    }

    /**
     * This setter shares the getter's name and differs only by its Boolean parameter. Like the
     * getter, the value may be null.
     */
    public void isQuotaExceeded(Boolean quotaExceeded)
    {
        _quotaExceeded = quotaExceeded;
    }

    public void setCurrent(Integer current)
    {
        _current = current;
    }

    public void setLimit(Integer limit)
    {
        _limit = limit;
    }

    public void setNumberOfPeriodType(Integer numberOfPeriodType)
    {
        _numberOfPeriodType = numberOfPeriodType;
    }

    public void setPeriodType(Integer periodType)
    {
        _periodType = periodType;
    }

    @Override
    public String toString()
    {
        // Only _current is unquoted: current 3 and limit 10 print as Usage{_current=3,
        // _limit='10', ...}. A null field prints as 'null' inside quotes.
        return "Usage{" +
                "_current=" + _current +
                ", _limit='" + _limit + '\'' +
                ", _periodType='" + _periodType + '\'' +
                ", _numberOfPeriodType='" + _numberOfPeriodType + '\'' +
                ", _quotaExceeded='" + _quotaExceeded + '\'' +
                '}';
    }
}
