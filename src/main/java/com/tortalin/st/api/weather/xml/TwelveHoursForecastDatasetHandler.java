/*
 * Turns a twelve-hour forecast XML stream into one TwelveHoursForecastDataset through SAX
 * callbacks. startElement clears the shared text buffer, then either raises the flag for a text
 * element or reads the attributes of a data element, turning them into timestamps, ranges or tide
 * records through the two private time parsers. characters appends text and writes it to the field
 * chosen by the raised flag, and endElement lowers that flag. startDocument replaces the result,
 * so each parse starts from an empty dataset and getParsedData should be read after the parse
 * ends.
 */
package com.tortalin.st.api.weather.xml;

import com.tortalin.android.util.DateTimeUtil;
import com.tortalin.st.api.weather.HumidityRange;
import com.tortalin.st.api.weather.TemperatureRange;
import com.tortalin.st.api.weather.TidalHeightRecord;
import com.tortalin.st.api.weather.WeatherTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TwelveHoursForecastDatasetHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================
	private boolean in_channel				= false;
	private boolean in_item 				= false;
	private boolean in_title				= false;
	private boolean in_forecast				= false;
	private boolean in_wxmain				= false;
	private boolean in_wxeast				= false;
	private boolean in_wxwest				= false;
	private boolean in_wxnorth				= false;
	private boolean in_wxsouth				= false;
	private boolean in_wxcentral			= false;

	// Text of the current element, gathered across all characters() calls for it.
	private StringBuilder text				= new StringBuilder();

	/**
	 * Created here as well as in startDocument, so getParsedData returns an empty dataset rather
	 * than null before any parse.
	 */
	private TwelveHoursForecastDataset myTwelveHoursForecastDataSet = new TwelveHoursForecastDataset();

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public TwelveHoursForecastDataset getParsedData() {
		return myTwelveHoursForecastDataSet;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void startDocument() throws SAXException {
		this.myTwelveHoursForecastDataSet = new TwelveHoursForecastDataset();
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Cleared on every start tag, including nested and empty elements, so the buffer holds
		// only characters seen since the most recent start tag.
		this.text.setLength(0);
		if (localName.equals("channel")) {
			this.in_channel = true;
		} else if (localName.equals("item")) {
			this.in_item = true;
		} else if (localName.equals("title")) {
			this.in_title = true;
		} else if (localName.equals("wxmain")) {
			this.in_wxmain = true;
		} else if (localName.equals("wxeast")) {
			this.in_wxeast = true;
		} else if (localName.equals("wxwest")) {
			this.in_wxwest = true;
		} else if (localName.equals("wxnorth")) {
			this.in_wxnorth = true;
		} else if (localName.equals("wxsouth")) {
			this.in_wxsouth = true;
		} else if (localName.equals("wxcentral")) {
			this.in_wxcentral = true;
		} else if (localName.equals("forecast")) {
			this.in_forecast = true;
		} else if (localName.equals("forecastIssue")) {
			// These four elements carry their time in date and time attributes; when no pattern
			// accepts them the method returns null and the earlier value is kept.
			Long timestamp = parseDateTimeToTimestamp(atts);
			if (timestamp != null) {
				myTwelveHoursForecastDataSet.setForcastIssueTimestamp(timestamp);
			}
		} else if (localName.equals("forecastValidity")) {
			Long timestamp = parseDateTimeToTimestamp(atts);
			if (timestamp != null) {
				myTwelveHoursForecastDataSet.setForcastValidityTimestamp(timestamp);
			}
		} else if (localName.equals("forecastValidityFrom")) {
			Long timestamp = parseDateTimeToTimestamp(atts);
			if (timestamp != null) {
				myTwelveHoursForecastDataSet.setForcastValidityFromTimestamp(timestamp);
			}
		} else if (localName.equals("forecastValidityTill")) {
			Long timestamp = parseDateTimeToTimestamp(atts);
			if (timestamp != null) {
				myTwelveHoursForecastDataSet.setForcastValidityTillTimestamp(timestamp);
			}
		} else if (localName.equals("temperature")) {
			
			String highString = atts.getValue("high");
			String lowString = atts.getValue("low");
			String unitString = atts.getValue("unit");
			
			TemperatureRange.TemperatureType temperatureType = TemperatureRange.TemperatureType.celsius;
			
			// Only this unit text, compared ignoring case, selects Fahrenheit; any other unit
			// gives Celsius.
			if (unitString.compareToIgnoreCase("Degrees Fahrenheit") == 0) {
				temperatureType = TemperatureRange.TemperatureType.fahrenheit;
			}
			
			// A missing or non-numeric high or low throws here; the catch logs it and the earlier
			// range is kept.
			try {
				Double high = Double.parseDouble(highString);
				Double low = Double.parseDouble(lowString);

				TemperatureRange temperatureRange = new TemperatureRange(low, high, temperatureType);
				myTwelveHoursForecastDataSet.setTemperatureRange(temperatureRange);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (localName.equals("relativeHumidity")) {
			
			String highString = atts.getValue("high");
			String lowString = atts.getValue("low");
			String unitString = atts.getValue("unit");
			
			//	ignore unitString and assume HumidityType.percentage
			HumidityRange.HumidityType humidityType = HumidityRange.HumidityType.percentage;
			
			// Same handling as temperature: a bad or missing high or low is logged and leaves the
			// earlier humidity range in place.
			try {
				Double high = Double.parseDouble(highString);
				Double low = Double.parseDouble(lowString);

				HumidityRange humidityRange = new HumidityRange(low, high, humidityType);
				myTwelveHoursForecastDataSet.setHumidityRange(humidityRange);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (localName.equals("highTide")) {
			
			String heightString = atts.getValue("height");
			String unitString = atts.getValue("unit");
			// Read from the time attribute alone and placed on the current day.
			Long timestamp = parseTimeToTimestamp(atts);
			
			//	ignore unitString and assume TidalHeightUnit.meter
			TidalHeightRecord.TidalHeightUnit tidalHeightUnit = TidalHeightRecord.TidalHeightUnit.meter;
			
			try {
				Double height = Double.parseDouble(heightString);
				
				// A time that no pattern accepts gives null, and the tide is skipped here, its
				// failure already logged by the parser; a bad height is logged by the catch
				// instead.
				if (timestamp != null) {
					TidalHeightRecord tidalHeightRecord = new TidalHeightRecord(height, timestamp, tidalHeightUnit);
					myTwelveHoursForecastDataSet.addTidalHeightRecord(tidalHeightRecord);
				}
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
		} else if (localName.equals("title")) {
			this.in_title = false;
		} else if (localName.equals("wxmain")) {
			this.in_wxmain = false;
		} else if (localName.equals("wxeast")) {
			this.in_wxeast = false;
		} else if (localName.equals("wxwest")) {
			this.in_wxwest = false;
		} else if (localName.equals("wxnorth")) {
			this.in_wxnorth = false;
		} else if (localName.equals("wxsouth")) {
			this.in_wxsouth = false;
		} else if (localName.equals("wxcentral")) {
			this.in_wxcentral = false;
		} else if (localName.equals("forecast")) {
			this.in_forecast = false;
		} else if (localName.equals("tagwithnumber")) {
			// Nothing to do
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Appends before branching so the chosen field gets all the text of the element so far;
		// each later piece rewrites the field with the longer string.
		this.text.append(ch, start, length);
		// Checked in this order, so if two flags are raised at once the earlier branch wins.
		if (this.in_title) {
			myTwelveHoursForecastDataSet.setTitle(this.text.toString());
		} else if (this.in_wxmain) {
			String code = this.text.toString();
			
			// Looked up with the whole code gathered so far, so a code split across calls matches
			// once its last piece is appended.
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			myTwelveHoursForecastDataSet.mainWeatherType = weatherType;
		} else if (this.in_wxeast) {
			String code = this.text.toString();
			
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			myTwelveHoursForecastDataSet.eastWeatherType = weatherType;
		} else if (this.in_wxwest) {
			String code = this.text.toString();
			
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			myTwelveHoursForecastDataSet.westWeatherType = weatherType;
		} else if (this.in_wxnorth) {
			String code = this.text.toString();
			
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			myTwelveHoursForecastDataSet.northWeatherType = weatherType;
		} else if (this.in_wxsouth) {
			String code = this.text.toString();
			
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			myTwelveHoursForecastDataSet.southWeatherType = weatherType;
		} else if (this.in_wxcentral) {
			String code = this.text.toString();
			
			WeatherTypes.AbstractWeatherType weatherType = WeatherTypes.types.get(code);
			myTwelveHoursForecastDataSet.centralWeatherType = weatherType;
		} else if (this.in_forecast) {
			String forecast = this.text.toString();
			
			myTwelveHoursForecastDataSet.forecastString = forecast;
		}
	}

	//	parses the "date" and "time" attributes, trying each known time format in turn
	private Long parseDateTimeToTimestamp(Attributes attributes) {

		Long timestamp	= null;
		String date		= attributes.getValue("date");
		String time		= attributes.getValue("time");
		// A missing attribute is concatenated as the text null, which both patterns reject, so the
		// method then returns null.
		String timeString = date + " " + time;

		SimpleDateFormat sdf = null;
		Date parsedDate = null;

		try {
			// Expects a time such as "02:30 PM" after the date. hh is the 12-hour clock, so the
			// AM/PM marker decides the half of the day, and the marker text is read in English.
			sdf	= new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
			// For a time of 02:30 PM this pattern yields 14:30 on the given date in the default
			// time zone, before DateTimeUtil converts it.
			parsedDate = sdf.parse(timeString);
			timestamp = DateTimeUtil.unixTimestampFromDate(parsedDate);
		} catch (ParseException e) {
			try {
				// Tried only after the first pattern throws, for an hour with no minutes such as
				// 2PM, which reads as 14:00.
				sdf	= new SimpleDateFormat("dd-MM-yyyy hha", Locale.ENGLISH);
				parsedDate = sdf.parse(timeString);
				timestamp = DateTimeUtil.unixTimestampFromDate(parsedDate);
			} catch (ParseException e1) {
				// Only the second failure is logged; timestamp stays null and the caller keeps its
				// earlier value.
				e1.printStackTrace();
			}
		}

		return timestamp;
	}

	//	parses the "time" attribute as a time of today
	private Long parseTimeToTimestamp(Attributes attributes) {

		Long timestamp	= null;
		
		// The date part is today's date in the default time zone, so every tide time falls on the
		// day the parse runs.
		SimpleDateFormat formatter	= new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
		String date					= formatter.format(new Date());
		
		String time					= attributes.getValue("time");
		String timeString = date + " " + time;

		SimpleDateFormat sdf = null;
		Date parsedDate = null;

		try {
			sdf	= new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
			parsedDate = sdf.parse(timeString);
			timestamp = DateTimeUtil.unixTimestampFromDate(parsedDate);
		} catch (ParseException e) {
			try {
				sdf	= new SimpleDateFormat("dd-MM-yyyy hha", Locale.ENGLISH);
				parsedDate = sdf.parse(timeString);
				timestamp = DateTimeUtil.unixTimestampFromDate(parsedDate);
			} catch (ParseException e1) {
				try {
					// Third pattern, for four digits with no colon, reached only when both earlier
					// patterns throw.
					sdf	= new SimpleDateFormat("dd-MM-yyyy hhmm a", Locale.ENGLISH);
					parsedDate = sdf.parse(timeString);
					timestamp = DateTimeUtil.unixTimestampFromDate(parsedDate);
				} catch (ParseException e2) {
					// If all three patterns fail, timestamp stays null and the caller skips the
					// tide.
					e2.printStackTrace();
				}	
			}
		}

		return timestamp;
	}
}
