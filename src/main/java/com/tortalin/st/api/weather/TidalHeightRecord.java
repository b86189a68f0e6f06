/*
 * Pairs a tide height with an optional Unix timestamp and a unit, and formats them for display.
 * toString only produces text when both the unit and the height are set, and it appends the time
 * only when a timestamp is present. Converting and formatting the date is left to DateTimeUtil.
 */
package com.tortalin.st.api.weather;

import com.tortalin.android.util.DateTimeUtil;

public final class TidalHeightRecord
{
    private static final String METER = "m";
    
    /**
     * Tidal height units.
     * 
     * currently only m is supported
     * could be extended to support other types of units
     */
    public enum TidalHeightUnit
    {
        meter,
    };
    
    private TidalHeightUnit tidalHeightUnit = null;
    private Double height = null;
    /**
     * Optional; when it is null, toString leaves out the " at ..." part.
     */
    private Long timestamp = null;
    
    public TidalHeightRecord(Double height, Long timestamp, TidalHeightUnit tidalHeightUnit)
    {
        setHeight(height);
        setTimestamp(timestamp);
        setTidalHeightUnit(tidalHeightUnit);
    }
    
    public TidalHeightUnit getTidalHeightUnit()
    {
        return tidalHeightUnit;
    }

    public void setTidalHeightUnit(TidalHeightUnit tidalHeightUnit)
    {
        this.tidalHeightUnit = tidalHeightUnit;
    }

    public Double getHeight()
    {
        return height;
    }

    public void setHeight(Double height)
    {
        this.height = height;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(Long timestamp)
    {
        this.timestamp = timestamp;
    }

    @Override
    public String toString()
    {
        String tidalHeightUnitString = getTidalHeightUnitString();
        
        if(tidalHeightUnitString != null)
        {
            if(height != null && timestamp != null)
            {
                // For example, height 2.5 with a timestamp gives "2.5m at " followed by the date
                // text from DateTimeUtil.
                return (height+""+tidalHeightUnitString)+" at "+DateTimeUtil.formatDate(DateTimeUtil.dateFromUnixTimestamp(timestamp));
            }
            else if(height != null)
            {
                return (height+""+tidalHeightUnitString);
            }
        }
        
        // Reached when the unit is null or the height is null, even if a timestamp is set.
        return null;
    }
    
    /**
     * Any non-null unit yields "m", because meter is the only constant.
     */
    private String getTidalHeightUnitString()
    {
        if(tidalHeightUnit != null)
        {
            return METER;
        }
        else
        {
            return null;
        }
    }
}
