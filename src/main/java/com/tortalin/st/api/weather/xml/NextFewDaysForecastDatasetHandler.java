/*
 * Turns a multi-day forecast XML stream into a NextFewDaysForecastDataset through SAX callbacks.
 * startElement raises a flag for the element being entered, characters writes that element's text
 * into the day being built, and endElement lowers the flag. Each day element starts a new
 * DayForecastDataset and stores the previous one, and the last day is stored when weatherForecast
 * closes. startDocument replaces the result object, so getParsedData should be read after the
 * parse ends.
 */
package com.tortalin.st.api.weather.xml;

import com.tortalin.st.api.weather.TemperatureRange;
import com.tortalin.st.api.weather.WeatherTypes;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NextFewDaysForecastDatasetHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================
	private boolean in_channel				= false;
	private boolean in_item 				= false;
	private boolean in_weatherForecast		= false;
	private boolean in_day					= false;
	private boolean in_forecast				= false;
	private boolean in_icon					= false;

	/**
	 * Shared by day, forecast and icon, and cleared when each starts, so it holds only the text of
	 * the element now open.
	 */
	private StringBuilder elementText		= new StringBuilder();

	/**
	 * Day being filled; null before the first day element and again after weatherForecast ends.
	 */
	private DayForecastDataset workingDayForecastDataSet			= null;
	private NextFewDaysForecastDataset myNextFewDaysForecastDataSet = null;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public NextFewDaysForecastDataset getParsedData() {
		return myNextFewDaysForecastDataSet;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void startDocument() throws SAXException {
		this.myNextFewDaysForecastDataSet = new NextFewDaysForecastDataset();
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("channel")) {
			this.in_channel = true;
		} else if (localName.equals("item")) {
			this.in_item = true;
		} else if (localName.equals("weatherForecast")) {
			this.in_weatherForecast = true;
		} else if (localName.equals("day")) {
			this.in_day = true;
			elementText.setLength(0);
			
			//	a new day starts, so the previous one is complete
			if (workingDayForecastDataSet != null) {
				myNextFewDaysForecastDataSet.addDatasets(workingDayForecastDataSet);
			}
			workingDayForecastDataSet = new DayForecastDataset();
		} else if (localName.equals("forecast")) {
			this.in_forecast = true;
			elementText.setLength(0);
		} else if (localName.equals("icon")) {
			this.in_icon = true;
			elementText.setLength(0);
		} else if (localName.equals("temperature")) {
			
			String highString = atts.getValue("high");
			String lowString = atts.getValue("low");
			String unitString = atts.getValue("unit");
			
			TemperatureRange.TemperatureType temperatureType = TemperatureRange.TemperatureType.celsius;
			
			// Any unit other than this text, compared ignoring case, leaves the range in Celsius.
			if (unitString.compareToIgnoreCase("Degrees Fahrenheit") == 0) {
				temperatureType = TemperatureRange.TemperatureType.fahrenheit;
			}
			
			// A missing or non-numeric high or low, or a temperature before any day, throws here;
			// the catch logs it and no range is stored.
			try {
				Double high = Double.parseDouble(highString);
				Double low = Double.parseDouble(lowString);

				TemperatureRange temperatureRange = new TemperatureRange(low, high, temperatureType);
				workingDayForecastDataSet.temperatureRange = temperatureRange;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals("channel")) {
			this.in_channel = false;
		} else if (localName.equals("item")) {
			this.in_item = false;
		} else if (localName.equals("weatherForecast")) {
			this.in_weatherForecast = false;
			
			// No later day element will store the final day, so it is stored here or lost.
			if (workingDayForecastDataSet != null) {
				myNextFewDaysForecastDataSet.addDatasets(workingDayForecastDataSet);
			}
			// Cleared so a later day element does not store this day a second time.
			workingDayForecastDataSet = null;
		} else if (localName.equals("day")) {
			this.in_day = false;
		} else if (localName.equals("forecast")) {
			this.in_forecast = false;
		} else if (localName.equals("icon")) {
			this.in_icon = false;
		} else if (localName.equals("temperature")) {
			// Nothing to do
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.in_day) {
			// SAX may split one element's text over several calls, so the text accumulates and the
			// field is rewritten with the longer string each time; the last call leaves the full
			// value.
			elementText.append(ch, start, length);
			String day = elementText.toString();
			
			workingDayForecastDataSet.day = day;
		} else if (this.in_forecast) {
			elementText.append(ch, start, length);
			String forecast = elementText.toString();
			
			workingDayForecastDataSet.forecast = forecast;
		} else if (this.in_icon) {
			elementText.append(ch, start, length);
			String code = elementText.toString();
			
			// Looked up with the whole code gathered so far, so a split code matches once its last
			// piece arrives.
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			workingDayForecastDataSet.weatherType = weatherType;
		}
	}
}
