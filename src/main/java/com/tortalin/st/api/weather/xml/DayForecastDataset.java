/*
 * Holds one day of a multi-day forecast in public fields that a parser fills one at a time: the
 * day name and text as read, a weather type found from an icon code, and a temperature range, all
 * null until set.
 */
package com.tortalin.st.api.weather.xml;

import com.tortalin.st.api.weather.TemperatureRange;
import com.tortalin.st.api.weather.WeatherTypes;

public class DayForecastDataset {

	//	e.g. Thursday
	public String day 							= null;
	//	free-text forecast for the day
	public String forecast						= null;
	//	looked up from the icon code
	public WeatherTypes.AbstractWeatherType weatherType		= null;
	public TemperatureRange temperatureRange	= null;

	public DayForecastDataset() { }

	public DayForecastDataset(String day, String forecast, WeatherTypes.AbstractWeatherType weatherType, TemperatureRange temperatureRange) {
		this.day = day;
		this.forecast = forecast;
		this.weatherType = weatherType;
		this.temperatureRange = temperatureRange;
	}
}
