/*
 * Drives the home-screen weather widget for one activity. The constructor asks the shared
 * WeatherAPIManager to load weather and registers an observer. When that observer sees the
 * "loadWeather" event, onWeatherUpdated writes the twelve-hour high/low and main weather icon into
 * the widget views. A click on the widget calls showDialog, which does nothing until the manager
 * reports data ready. Once data is ready, it records an analytics title and builds a WeatherDialog
 * from the twelve-hour forecast, adding each day's date, range and type when exactly three day
 * forecasts exist.
 */
package com.tortalin.st.activity.controller;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortalin.android.event.Event;
import com.tortalin.android.util.DateTimeUtil;
import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.weather.WeatherAPIManager;
import com.tortalin.st.api.weather.xml.DayForecastDataset;
import com.tortalin.st.widget.WeatherDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class WeatherIconController {
	
	private Activity mActivity = null;
	
	private WeatherAPIManager mWeatherAPIManager = null;
	
	public WeatherIconController(Activity activity) {
		mActivity = activity;
	
		mWeatherAPIManager = WeatherAPIManager.getInstance(mActivity);
		mWeatherAPIManager.loadWeather(new Observer() {
			
			@Override
			public void update(Observable observable, Object data) {
				// Only the "loadWeather" event refreshes the widget; any other data passed to this
				// observer is ignored.
				if (Event.equals(data, "loadWeather")) {
					onWeatherUpdated();
				}
			}
		});
		// The activity's layout must already be set before construction, because the view found
		// here is used immediately with no null check.
		final View weatherWidgetView = mActivity.findViewById(R.id.home_weather_widget_view);
		weatherWidgetView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WeatherIconController.this.showDialog();
			}
		});
		
		
	}
	
	public boolean isDataReady() {
		return mWeatherAPIManager.isDataReady();
	}
	
	public Dialog showDialog() {
		Dialog dialog = null;
		
		// Returns null without showing anything while the manager has no data, so callers must
		// handle a null result; the click listener above ignores the return value.
		if (!mWeatherAPIManager.isDataReady()) return dialog;
		
		// Sent with type "l", which NetRatings.submitTitle does not treat as print, so the view is
		// counted under the kNETR_BREAKING_NEWS group.
		NetRatings.getInstance(mActivity).submitTitle("TAB_WEATHER", "l");
		
		WeatherDialog.Builder customBuilder = new WeatherDialog.Builder(mActivity);
		customBuilder.setLastUpdated( mWeatherAPIManager.getLastUpdated() );
		customBuilder.setTemperatureRangeToday(mWeatherAPIManager.getTwelveHoursForecastDataSet().getTemperatureRange() );
		customBuilder.setHumidityRangeToday(mWeatherAPIManager.getTwelveHoursForecastDataSet().getHumidityRange() );
		customBuilder.setWeatherDescriptionToday( mWeatherAPIManager.getTwelveHoursForecastDataSet().getForecastString() );
		customBuilder.setWeatherTypeToday( mWeatherAPIManager.getTwelveHoursForecastDataSet().getMainWeatherType() );
		
		// The day section is filled only when the list holds exactly three entries; with two or
		// four entries none of the day fields are set on the builder.
		if (mWeatherAPIManager.getNextFewDaysForecastDataSet() != null && mWeatherAPIManager.getNextFewDaysForecastDataSet().getDatasets().size() == 3) {
			Date nextDay1Date = null;
			// Each day label is compared case-insensitively with short and full English names and
			// turned into a Calendar weekday for DateTimeUtil.getNextDateForDay. For example,
			// "WED" matches "wed" and gives Calendar.WEDNESDAY. Any unmatched label, including
			// "mon", "monday" or an unexpected string, falls through to Calendar.MONDAY.
			DayForecastDataset nextDay1Dataset = (DayForecastDataset) mWeatherAPIManager.getNextFewDaysForecastDataSet().getDatasets().get(0);
			if (nextDay1Dataset.day.equalsIgnoreCase("tue") || nextDay1Dataset.day.equalsIgnoreCase("tuesday")) nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.TUESDAY);
			else if (nextDay1Dataset.day.equalsIgnoreCase("wed") || nextDay1Dataset.day.equalsIgnoreCase("wednesday")) nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.WEDNESDAY);
			else if (nextDay1Dataset.day.equalsIgnoreCase("thu") || nextDay1Dataset.day.equalsIgnoreCase("thursday")) nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.THURSDAY);
			else if (nextDay1Dataset.day.equalsIgnoreCase("fri") || nextDay1Dataset.day.equalsIgnoreCase("friday")) nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.FRIDAY);
			else if (nextDay1Dataset.day.equalsIgnoreCase("sat") || nextDay1Dataset.day.equalsIgnoreCase("saturday")) nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.SATURDAY);
			else if (nextDay1Dataset.day.equalsIgnoreCase("sun") || nextDay1Dataset.day.equalsIgnoreCase("sunday")) nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.SUNDAY);
			else nextDay1Date = DateTimeUtil.getNextDateForDay(Calendar.MONDAY);
			customBuilder.setDay1( nextDay1Date );
			customBuilder.setDay1TemperatureRange( nextDay1Dataset.temperatureRange );
			customBuilder.setDay1WeatherType( nextDay1Dataset.weatherType );
			
			Date nextDay2Date = null;
			// The same label-to-weekday mapping as the first day, applied to the second entry.
			DayForecastDataset nextDay2Dataset = (DayForecastDataset) mWeatherAPIManager.getNextFewDaysForecastDataSet().getDatasets().get(1);
			if (nextDay2Dataset.day.equalsIgnoreCase("tue") || nextDay2Dataset.day.equalsIgnoreCase("tuesday")) nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.TUESDAY);
			else if (nextDay2Dataset.day.equalsIgnoreCase("wed") || nextDay2Dataset.day.equalsIgnoreCase("wednesday")) nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.WEDNESDAY);
			else if (nextDay2Dataset.day.equalsIgnoreCase("thu") || nextDay2Dataset.day.equalsIgnoreCase("thursday")) nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.THURSDAY);
			else if (nextDay2Dataset.day.equalsIgnoreCase("fri") || nextDay2Dataset.day.equalsIgnoreCase("friday")) nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.FRIDAY);
			else if (nextDay2Dataset.day.equalsIgnoreCase("sat") || nextDay2Dataset.day.equalsIgnoreCase("saturday")) nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.SATURDAY);
			else if (nextDay2Dataset.day.equalsIgnoreCase("sun") || nextDay2Dataset.day.equalsIgnoreCase("sunday")) nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.SUNDAY);
			else nextDay2Date = DateTimeUtil.getNextDateForDay(Calendar.MONDAY);
			customBuilder.setDay2( nextDay2Date );
			customBuilder.setDay2TemperatureRange( nextDay2Dataset.temperatureRange );
			customBuilder.setDay2WeatherType( nextDay2Dataset.weatherType );

			Date nextDay3Date = null;
			// The same mapping again for the third entry.
			DayForecastDataset nextDay3Dataset = (DayForecastDataset) mWeatherAPIManager.getNextFewDaysForecastDataSet().getDatasets().get(2);
			if (nextDay3Dataset.day.equalsIgnoreCase("tue") || nextDay3Dataset.day.equalsIgnoreCase("tuesday")) nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.TUESDAY);
			else if (nextDay3Dataset.day.equalsIgnoreCase("wed") || nextDay3Dataset.day.equalsIgnoreCase("wednesday")) nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.WEDNESDAY);
			else if (nextDay3Dataset.day.equalsIgnoreCase("thu") || nextDay3Dataset.day.equalsIgnoreCase("thursday")) nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.THURSDAY);
			else if (nextDay3Dataset.day.equalsIgnoreCase("fri") || nextDay3Dataset.day.equalsIgnoreCase("friday")) nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.FRIDAY);
			else if (nextDay3Dataset.day.equalsIgnoreCase("sat") || nextDay3Dataset.day.equalsIgnoreCase("saturday")) nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.SATURDAY);
			else if (nextDay3Dataset.day.equalsIgnoreCase("sun") || nextDay3Dataset.day.equalsIgnoreCase("sunday")) nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.SUNDAY);
			else nextDay3Date = DateTimeUtil.getNextDateForDay(Calendar.MONDAY);
			customBuilder.setDay3( nextDay3Date );
			customBuilder.setDay3TemperatureRange( nextDay3Dataset.temperatureRange );
			customBuilder.setDay3WeatherType( nextDay3Dataset.weatherType );
		}

		// The dialog is shown before it is returned, so the caller receives an already visible
		// dialog.
		dialog = customBuilder.create();
		dialog.show();

		return dialog;
	}

	private void onWeatherUpdated() {
		
		Log.i("DEBUG", "onWeatherUpdated");
		
		final RelativeLayout weatherWidgetView = (RelativeLayout) mActivity.findViewById(R.id.home_weather_widget_view);
		
		// intValue truncates toward zero and the maximum comes first, so a high of 32.7 and a low
		// of 25.2 display as "32/25".
		String temperatureRange= "" + mWeatherAPIManager.getTwelveHoursForecastDataSet().getTemperatureRange().getMaxTemperature().intValue()
				+ "/" + mWeatherAPIManager.getTwelveHoursForecastDataSet().getTemperatureRange().getMinTemperature().intValue();
		
		TextView temperatureTextView = (TextView) mActivity.findViewById(R.id.home_weather_title);
		temperatureTextView.setText(temperatureRange);

		final ImageView imageView = (ImageView) mActivity.findViewById(R.id.home_weather_image_view);
		imageView.setImageResource(mWeatherAPIManager.getTwelveHoursForecastDataSet().getMainWeatherType().getIconDrawableId());
		
		// Asks the parent container to lay out again so it accounts for the new text and icon
		// size.
		weatherWidgetView.getParent().requestLayout();
		
	}
	
}
