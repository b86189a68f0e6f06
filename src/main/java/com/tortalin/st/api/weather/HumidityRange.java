/*
 * Holds an optional minimum and maximum humidity together with a unit, and turns them into display
 * strings. Each bound and the unit may be null. Every formatting method first asks
 * getHumidityTypeString for a suffix and returns null when there is no unit, so a range can only
 * be printed once its type is set.
 */
package com.tortalin.st.api.weather;

public final class HumidityRange
{
    private static final String PERCENTAGE = "%";
    
    /**
     * Humidity types.
     * 
     * currently only percentage is supported
     * could be extended to support other types of humidity measurements
     */
    public enum HumidityType
    {
        percentage,
    };
    
    private HumidityType humidityType = null;
    private Double maxHumidity = null;
    private Double minHumidity = null;
    
    /**
     * Assigns through the setters without checking that min is at or below max, and any argument
     * may be null.
     */
    public HumidityRange(Double minHumidity, Double maxHumidity, HumidityType humidityType)
    {
        setMinHumidity(minHumidity);
        setMaxHumidity(maxHumidity);
        setHumidityType(humidityType);
    }
    
    public HumidityType getHumidityType()
    {
        return humidityType;
    }

    public void setHumidityType(HumidityType humidityType)
    {
        this.humidityType = humidityType;
    }

    public Double getMaxHumidity()
    {
        return maxHumidity;
    }

    public void setMaxHumidity(Double maxHumidity)
    {
        this.maxHumidity = maxHumidity;
    }

    public Double getMinHumidity()
    {
        return minHumidity;
    }

    public void setMinHumidity(Double minHumidity)
    {
        this.minHumidity = minHumidity;
    }
    
    public String getMaxHumidityString()
    {
        String humidityTypeString = getHumidityTypeString();
        
        if(humidityTypeString != null && maxHumidity != null)
        {
            // Concatenating a Double uses Double.toString, so a bound of 80.0 becomes "80.0%"
            // rather than "80%".
            return (maxHumidity+""+humidityTypeString);
        }
        
        return null;
    }
    
    public String getMinHumidityString()
    {
        String humidityTypeString = getHumidityTypeString();
        
        if(humidityTypeString != null && minHumidity != null)
        {
            return (minHumidity+""+humidityTypeString);
        }
        
        return null;
    }
    
    @Override
    public String toString()
    {
        String humidityTypeString = getHumidityTypeString();
        
        if(humidityTypeString != null)
        {
            if(maxHumidity != null && minHumidity != null)
            {
                // With both bounds set, min 60.0 and max 95.0 give "60.0% - 95.0%", with the same
                // suffix on both ends.
                return minHumidity+""+humidityTypeString+" - "+maxHumidity+""+humidityTypeString;
            }
            else if(maxHumidity != null)
            {
                // When only max is set, the result has a label, e.g. "Max:95.0%".
                return "Max:"+maxHumidity+""+humidityTypeString;
            }
            else
            {
                // When only min is set the result is e.g. "Min:60.0%". With neither bound the
                // result is null, not an empty string.
                return minHumidity != null ? "Min:"+minHumidity+""+humidityTypeString : null;
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Any non-null type maps to the percent sign, because percentage is the only enum constant.
     */
    private String getHumidityTypeString()
    {
        if(humidityType != null)
        {
            return PERCENTAGE;
        }
        else
        {
            return null;
        }
    }
}
