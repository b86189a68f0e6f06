/*
 * Holds one twelve-hour forecast read from XML: a title, issue and validity timestamps, a weather
 * type per area, forecast text, temperature and humidity ranges, and high-tide records. Every
 * field starts as null and is public, and each getter and setter only reads or assigns, so writing
 * a field directly has the same effect as calling its setter.
 */
package com.tortalin.st.api.weather.xml;

import com.tortalin.st.api.weather.HumidityRange;
import com.tortalin.st.api.weather.TemperatureRange;
import com.tortalin.st.api.weather.TidalHeightRecord;
import com.tortalin.st.api.weather.WeatherTypes;

import java.util.ArrayList;

public class TwelveHoursForecastDataset {

	public String title 											= null;
	/**
	 * Set from the date and time attributes of the matching element; each stays null when that
	 * element is absent or its attributes match no accepted pattern.
	 */
	public Long forcastIssueTimestamp	 							= null;
	public Long forcastValidityTimestamp							= null;
	public Long forcastValidityFromTimestamp						= null;
	public Long forcastValidityTillTimestamp						= null;
	//	weather
	public WeatherTypes.AbstractWeatherType mainWeatherType			= null;
	public WeatherTypes.AbstractWeatherType eastWeatherType			= null;
	public WeatherTypes.AbstractWeatherType westWeatherType			= null;
	public WeatherTypes.AbstractWeatherType northWeatherType		= null;
	public WeatherTypes.AbstractWeatherType southWeatherType		= null;
	public WeatherTypes.AbstractWeatherType centralWeatherType		= null;
	/**
	 * Free text of the forecast element, rewritten as its characters arrive.
	 */
	public String forecastString 									= null;
	/**
	 * Each range is replaced as a whole when its element parses; on a bad number it keeps its
	 * earlier value.
	 */
	public TemperatureRange temperatureRange						= null;
	public HumidityRange humidityRange								= null;
	/**
	 * Null until the first record is added; records keep the order of addTidalHeightRecord calls,
	 * which follows the order of tide elements in the document.
	 */
	public ArrayList<TidalHeightRecord> tidalHeightRecords			= null;

	
	/**
	 * Leaves every field null so a parser can fill them as elements arrive.
	 */
	public TwelveHoursForecastDataset() { }

	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getForcastIssueTimestamp() {
		return forcastIssueTimestamp;
	}

	public void setForcastIssueTimestamp(Long forcastIssueTimestamp) {
		this.forcastIssueTimestamp = forcastIssueTimestamp;
	}

	public Long getForcastValidityTimestamp() {
		return forcastValidityTimestamp;
	}

	public void setForcastValidityTimestamp(Long forcastValidityTimestamp) {
		this.forcastValidityTimestamp = forcastValidityTimestamp;
	}

	public Long getForcastValidityFromTimestamp() {
		return forcastValidityFromTimestamp;
	}

	public void setForcastValidityFromTimestamp(Long forcastValidityFromTimestamp) {
		this.forcastValidityFromTimestamp = forcastValidityFromTimestamp;
	}

	public Long getForcastValidityTillTimestamp() {
		return forcastValidityTillTimestamp;
	}

	public void setForcastValidityTillTimestamp(Long forcastValidityTillTimestamp) {
		this.forcastValidityTillTimestamp = forcastValidityTillTimestamp;
	}

	public WeatherTypes.AbstractWeatherType getMainWeatherType() {
		return mainWeatherType;
	}

	public void setMainWeatherType(WeatherTypes.AbstractWeatherType mainWeatherType) {
		this.mainWeatherType = mainWeatherType;
	}

	public WeatherTypes.AbstractWeatherType getEastWeatherType() {
		return eastWeatherType;
	}

	public void setEastWeatherType(WeatherTypes.AbstractWeatherType eastWeatherType) {
		this.eastWeatherType = eastWeatherType;
	}

	public WeatherTypes.AbstractWeatherType getWestWeatherType() {
		return westWeatherType;
	}

	public void setWestWeatherType(WeatherTypes.AbstractWeatherType westWeatherType) {
		this.westWeatherType = westWeatherType;
	}

	public WeatherTypes.AbstractWeatherType getNorthWeatherType() {
		return northWeatherType;
	}

	public void setNorthWeatherType(WeatherTypes.AbstractWeatherType northWeatherType) {
		this.northWeatherType = northWeatherType;
	}

	public WeatherTypes.AbstractWeatherType getSouthWeatherType() {
		return southWeatherType;
	}

	public void setSouthWeatherType(WeatherTypes.AbstractWeatherType southWeatherType) {
		this.southWeatherType = southWeatherType;
	}

	public WeatherTypes.AbstractWeatherType getCentralWeatherType() {
		return centralWeatherType;
	}

	public void setCentralWeatherType(WeatherTypes.AbstractWeatherType centralWeatherType) {
		this.centralWeatherType = centralWeatherType;
	}

	public String getForecastString() {
		return forecastString;
	}

	public void setForecastString(String forecastString) {
		this.forecastString = forecastString;
	}

	public TemperatureRange getTemperatureRange() {
		return temperatureRange;
	}

	public void setTemperatureRange(TemperatureRange temperatureRange) {
		this.temperatureRange = temperatureRange;
	}

	public HumidityRange getHumidityRange() {
		return humidityRange;
	}

	public void setHumidityRange(HumidityRange humidityRange) {
		this.humidityRange = humidityRange;
	}

	public ArrayList<TidalHeightRecord> getTidalHeightRecords() {
		return tidalHeightRecords;
	}

	/**
	 * Creates the list on first use, so getTidalHeightRecords returns null when no tide was ever
	 * added.
	 */
	public void addTidalHeightRecord(TidalHeightRecord tidalHeightRecord) {

		if (tidalHeightRecords == null) {
			tidalHeightRecords = new ArrayList<TidalHeightRecord>();
		}

		tidalHeightRecords.add(tidalHeightRecord);
	}
}
