/*
 * Holds an optional minimum and maximum temperature in Celsius or Fahrenheit and formats them with
 * the matching degree sign. The symbol comes from getTemperatureTypeString, and each formatting
 * method returns null when that symbol or the bound it needs is missing. Bounds are never
 * converted between units; the type only selects the suffix that is appended.
 */
package com.tortalin.st.api.weather;

public final class TemperatureRange
{
    private static final String DEGREE_CELSIUS = "℃";
    private static final String DEGREE_FAHRENHEIT = "℉";
    
    /**
     * Temperature types.
     * 
     * currently only a Celsius and Fahrenheit are supported
     * could be extended to support other types of temperatures
     */
    public enum TemperatureType
    {
        celsius,
        fahrenheit,
    };
    
    private TemperatureType temperatureType = null;
    private Double maxTemperature = null;
    private Double minTemperature = null;
    
    /**
     * Any argument may be null, and nothing checks that min is at or below max.
     */
    public TemperatureRange(Double minTemperature, Double maxTemperature, TemperatureType temperatureType)
    {
        setMinTemperature(minTemperature);
        setMaxTemperature(maxTemperature);
        setTemperatureType(temperatureType);
    }
    
    public TemperatureType getTemperatureType()
    {
        return temperatureType;
    }

    public void setTemperatureType(TemperatureType temperatureType)
    {
        this.temperatureType = temperatureType;
    }

    public Double getMaxTemperature()
    {
        return maxTemperature;
    }

    public void setMaxTemperature(Double maxTemperature)
    {
        this.maxTemperature = maxTemperature;
    }

    public Double getMinTemperature()
    {
        return minTemperature;
    }

    public void setMinTemperature(Double minTemperature)
    {
        this.minTemperature = minTemperature;
    }
    
    public String getMaxTemperatureString()
    {
        String temperatureTypeString = getTemperatureTypeString();
        
        if(temperatureTypeString != null && maxTemperature != null)
        {
            // For example, 33.0 with celsius gives "33.0℃". The value is printed by
            // Double.toString, so whole numbers keep their ".0".
            return (maxTemperature+""+temperatureTypeString);
        }
        
        return null;
    }
    
    public String getMinTemperatureString()
    {
        String temperatureTypeString = getTemperatureTypeString();
        
        if(temperatureTypeString != null && minTemperature != null)
        {
            return (minTemperature+""+temperatureTypeString);
        }
        
        return null;
    }
    
    @Override
    public String toString()
    {
        String temperatureTypeString = getTemperatureTypeString();
        
        if(temperatureTypeString != null)
        {
            if(maxTemperature != null && minTemperature != null)
            {
                // With both bounds in celsius, min 25.0 and max 32.0 give "25.0℃ - 32.0℃".
                return minTemperature+""+temperatureTypeString+" - "+maxTemperature+""+temperatureTypeString;
            }
            else if(maxTemperature != null)
            {
                // When only one bound is set it gets a label: "Max:32.0℃" here, or "Min:25.0℃" in
                // the next branch.
                return "Max:"+maxTemperature+""+temperatureTypeString;
            }
            else if(minTemperature != null)
            {
                return "Min:"+minTemperature+""+temperatureTypeString;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }
    
    private String getTemperatureTypeString()
    {
        if(temperatureType != null)
        {
            // Each current enum constant returns its own symbol. A constant added without a case
            // here falls through to null, and then every formatting method returns null.
            switch(temperatureType)
            {
                case celsius    :   return DEGREE_CELSIUS;
                case fahrenheit :   return DEGREE_FAHRENHEIT;
            }
        }
        
        return null;
    }
}
