/*
 * Maps two-letter weather condition codes to objects that supply a display label and the ids of
 * small and large drawable resources. The static block fills the public types map once, when the
 * class is first used. Callers look up a code, then call toString for the label and the icon
 * getters for images. Some entries pick a day or night icon from the device's current hour, so
 * their ids can differ between calls.
 */
package com.tortalin.st.api.weather;

import com.tortalin.st.R;

import java.util.Date;
import java.util.HashMap;

public final class WeatherTypes
{
    /**
     * Declaring toString here makes the label part of the contract: each entry overrides it to
     * return its readable name.
     */
    public interface AbstractWeatherType
    {
        /**
         * Returns the same string the entry is stored under; the two are kept equal by hand in
         * each entry.
         */
        public String getCode();
        public String toString();
        /**
         * Returns an R.drawable resource id for the small icon; getIconLargeDrawableId gives the
         * larger variant.
         */
        public int getIconDrawableId();
        public int getIconLargeDrawableId();
    }
    
    /**
     * Keyed by the code each entry returns from getCode. A code that is never put below gives null
     * from get, so lookups must handle that case.
     */
    public static HashMap<String, AbstractWeatherType> types = new HashMap<String, AbstractWeatherType>();
    
    /**
     * Runs once when the class is initialized. Each put uses an anonymous class, and a repeated
     * key would replace the earlier entry.
     */
    static
    {
        // FA = Fair
        types.put("FA", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Fair";
            }

            @Override
            public String getCode()
            {
                return "FA";
            }

            @Override
            public int getIconDrawableId()
            {
                // Date.getHours returns the hour from 0 to 23 in the default time zone. Hours 6
                // through 18 inclusive count as day, so 18:59 shows the day icon, 19:00 shows the
                // night icon, and 05:59 is still night.
                Date currentDate = new Date();
                int hour = currentDate.getHours();
                
                if(hour >= 6 && hour <= 18)
                {
                    return R.drawable.icon_weather_fair_day;
                }
                else // night
                {
                    return R.drawable.icon_weather_fair_night;
                }
            }

            @Override
            public int getIconLargeDrawableId()
            {
                // Uses the same day window as the small icon, so both sizes switch at the same
                // hours.
                Date currentDate = new Date();
                int hour = currentDate.getHours();
                
                if(hour >= 6 && hour <= 18)
                {
                    return R.drawable.icon_weather_fair_day_large;
                }
                else // night
                {
                    return R.drawable.icon_weather_fair_night_large;
                }
            }
        });
        
        // FD = Fair
        types.put("FD", new AbstractWeatherType()
        {
            // FD has the same label and icons as FA; only getCode differs, so both codes look
            // identical on screen.
            @Override
            public String toString()
            {
                return "Fair";
            }

            @Override
            public String getCode()
            {
                return "FD";
            }

            @Override
            public int getIconDrawableId()
            {
                // Repeats FA's 6-to-18 day window; changing the window means editing every entry
                // that depends on the time.
                Date currentDate = new Date();
                int hour = currentDate.getHours();
                
                if(hour >= 6 && hour <= 18)
                {
                    return R.drawable.icon_weather_fair_day;
                }
                else // night
                {
                    return R.drawable.icon_weather_fair_night;
                }
            }

            @Override
            public int getIconLargeDrawableId()
            {
                Date currentDate = new Date();
                int hour = currentDate.getHours();
                
                if(hour >= 6 && hour <= 18)
                {
                    return R.drawable.icon_weather_fair_day_large;
                }
                else // night
                {
                    return R.drawable.icon_weather_fair_night_large;
                }
            }
        });
        
        // TS = Thunder Storm
        types.put("TS", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Thunder Storm";
            }

            @Override
            public String getCode()
            {
                return "TS";
            }

            @Override
            public int getIconDrawableId()
            {
                // Returns fixed ids with no time check, unlike FA, FD and the small HZ icon.
                return R.drawable.icon_weather_showers_thunder;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                return R.drawable.icon_weather_showers_thunder_large;
            }
        });
        
        // PC = Partly Cloudy
        types.put("PC", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Partly Cloudy";
            }

            @Override
            public String getCode()
            {
                return "PC";
            }

            @Override
            public int getIconDrawableId()
            {
                return R.drawable.icon_weather_partly_cloudy;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                return R.drawable.icon_weather_partly_cloudy_large;
            }
        });
        
        // PS = Passing Shower
        types.put("PS", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Passing Shower";
            }

            @Override
            public String getCode()
            {
                return "PS";
            }

            @Override
            public int getIconDrawableId()
            {
                return R.drawable.icon_weather_passing_showers;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                return R.drawable.icon_weather_passing_showers_large;
            }
        });
        
        // SH = Shower
        types.put("SH", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Shower";
            }

            @Override
            public String getCode()
            {
                return "SH";
            }

            @Override
            public int getIconDrawableId()
            {
                return R.drawable.icon_weather_showers;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                return R.drawable.icon_weather_showers_large;
            }
        });
        
        // RA = Rain
        types.put("RA", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Rain";
            }

            @Override
            public String getCode()
            {
                return "RA";
            }

            @Override
            public int getIconDrawableId()
            {
                return R.drawable.icon_weather_rain;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                return R.drawable.icon_weather_rain_large;
            }
        });
        
        // CD = Cloudy
        types.put("CD", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Cloudy";
            }

            @Override
            public String getCode()
            {
                return "CD";
            }

            @Override
            public int getIconDrawableId()
            {
                return R.drawable.icon_weather_cloudy;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                return R.drawable.icon_weather_cloudy_large;
            }
        });
        
        // HZ = Hazy
        types.put("HZ", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Hazy";
            }

            @Override
            public String getCode()
            {
                return "HZ";
            }

            @Override
            public int getIconDrawableId()
            {
                // Only the small hazy icon depends on the time of day; getIconLargeDrawableId
                // below returns one id at any hour.
                Date currentDate = new Date();
                int hour = currentDate.getHours();
                
                if(hour >= 6 && hour <= 18)
                {
                    return R.drawable.icon_weather_hazy_day;
                }
                else // night
                {
                    return R.drawable.icon_weather_hazy_night;
                }
            }

            @Override
            public int getIconLargeDrawableId()
            {
                // Returned at any hour; at 22:00, for example, this id is used while the small
                // icon is the night one.
                return R.drawable.icon_weather_hazy_large;
            }
        });
        
        // WD = Windy
        types.put("WD", new AbstractWeatherType()
        {
            @Override
            public String toString()
            {
                return "Windy";
            }

            @Override
            public String getCode()
            {
                return "WD";
            }

            @Override
            public int getIconDrawableId()
            {
                return R.drawable.icon_weather_windy;
            }

            @Override
            public int getIconLargeDrawableId()
            {
                // WD is the last code put, so the map holds ten distinct entries once the static
                // block finishes.
                return R.drawable.icon_weather_windy_large;
            }
        });
    }
}
