/*
 * Shows a cancelable weather dialog with one or two swipeable pages: today's conditions and, when
 * the app configuration turns on the three-day forecast, a page for the next three days. Builder
 * collects the values through setters, and create() passes them to the full constructor, inflates
 * the dialog layout, sets up the flip animations on the ViewFlipper, wires the legend toggle,
 * attaches the pager adapter and starts a banner ad. The inner adapter reads the dialog's public
 * fields each time it builds a page. Pager pages and the legend container both reach the same
 * ViewFlipper, so it must be set in create() before any page is clicked.
 */
package com.tortalin.st.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortalin.android.anim.FlipAnimation;
import com.tortalin.android.util.DeviceUtil;
import com.tortalin.st.R;
import com.tortalin.st.activity.controller.BannerAdController;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.api.weather.HumidityRange;
import com.tortalin.st.api.weather.TemperatureRange;
import com.tortalin.st.api.weather.WeatherTypes;
import com.tortalin.st.app.STAppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Built through Builder.create(); the one-argument constructor leaves every data field, the
 * adapter and all views null.
 */
public class WeatherDialog extends Dialog {
	
	/**
	 * These belong to each dialog and hold the views of the create() call that built it.
	 */
	private BannerAdController mBannerAdController = null;

	/**
	 * Set only in create(); it holds one page, or two when the forecast page is enabled.
	 */
	private ViewPager weatherDialogPager;
	private WeatherDialogPagerAdapter awesomeAdapter;
	
	/**
	 * Package-private so the legend button listener inside the adapter can flip it; it stays null
	 * until create() looks it up.
	 */
	ViewFlipper viewFlipper;
	private View legendContainer;
    
    /**
     * Kept from the full constructor; the adapter uses its own copy of the context instead.
     */
    private Context cxt;
	
	/**
	 * Read by the adapter each time a page is built, so values assigned after create() show up on
	 * pages built later, but not on pages already on screen.
	 */
	public HumidityRange humidityRangeToday;	
	public WeatherTypes.AbstractWeatherType weatherTypeToday;
	public String weatherDescriptionToday;
	public TemperatureRange temperatureRangeToday;
    /**
     * Each day field may be null; the adapter then leaves that date, icon or temperature view as
     * the layout defines it.
     */
    public Date day1;
    public WeatherTypes.AbstractWeatherType day1WeatherType;
    public TemperatureRange day1TemperatureRange;
    public Date day2;
    public WeatherTypes.AbstractWeatherType day2WeatherType;
    public TemperatureRange day2TemperatureRange;
    public Date day3;
    public WeatherTypes.AbstractWeatherType day3WeatherType;
    public TemperatureRange day3TemperatureRange;
    /**
     * Shown on every page when it is non-null.
     */
    public Date lastUpdated;
    
	
	/**
	 * Only copies the arguments and builds the adapter; no view exists yet, so create() must still
	 * inflate and attach the layout.
	 */
	public WeatherDialog(Context context, int theme,

			HumidityRange humidityRangeToday,
			WeatherTypes.AbstractWeatherType weatherTypeToday,
			String weatherDescriptionToday,
			TemperatureRange temperatureRangeToday,
			Date day1,
			WeatherTypes.AbstractWeatherType day1WeatherType,
			TemperatureRange day1TemperatureRange,
			Date day2,
			WeatherTypes.AbstractWeatherType day2WeatherType,
			TemperatureRange day2TemperatureRange,
			Date day3,
			WeatherTypes.AbstractWeatherType day3WeatherType,
			TemperatureRange day3TemperatureRange,
			Date lastUpdated){

		super(context, theme);
		cxt = context;
		// The adapter is a non-static inner class, so the pager in create() shows the fields of
		// this dialog. It must be built here, before create() hands it to setAdapter.
		awesomeAdapter = new WeatherDialogPagerAdapter(context);
		
		this.humidityRangeToday = humidityRangeToday;
		this.weatherTypeToday = weatherTypeToday;
		this.weatherDescriptionToday = weatherDescriptionToday;
		this.temperatureRangeToday = temperatureRangeToday;
		this.day1 = day1;
		this.day1WeatherType = day1WeatherType;
		this.day1TemperatureRange = day1TemperatureRange;
		this.day2 = day2;
		this.day2WeatherType = day2WeatherType;
		this.day2TemperatureRange = day2TemperatureRange;
		this.day3 = day3;
		this.day3WeatherType = day3WeatherType;
		this.day3TemperatureRange = day3TemperatureRange;	
		this.lastUpdated = lastUpdated;
		
		// Runs inside the constructor, so every Builder.create() call sends this title once, even
		// if the dialog is never shown.
		NetRatings.getInstance(getContext()).submitTitle("MINI_WIDGET_WEATHER","l");
		
	}
	
	/**
	 * Leaves the adapter null, so a dialog built this way cannot fill a pager.
	 */
	public WeatherDialog(Context context) {
		super(context);
	}
	
	/**
	 * Holds the same values as the dialog until create(); setter calls after create() change only
	 * the Builder, not a dialog it already built.
	 */
	public static class Builder {
		private Context context;
		
		private HumidityRange humidityRangeToday;	
		private WeatherTypes.AbstractWeatherType weatherTypeToday;
		private String weatherDescriptionToday;
		private TemperatureRange temperatureRangeToday;
	    private Date day1;
	    private WeatherTypes.AbstractWeatherType day1WeatherType;
	    private TemperatureRange day1TemperatureRange;
	    private Date day2;
	    private WeatherTypes.AbstractWeatherType day2WeatherType;
	    private TemperatureRange day2TemperatureRange;
	    private Date day3;
	    private WeatherTypes.AbstractWeatherType day3WeatherType;
	    private TemperatureRange day3TemperatureRange;
	    private Date lastUpdated;
		
		public Builder(Context context) {
			this.context = context;
			}
		
		/**
		 * The getters and setters only store or return the field, with no checks, so null is
		 * accepted for every value.
		 */
		public HumidityRange getHumidityRangeToday() {
			return this.humidityRangeToday;
		}
		
		public void setHumidityRangeToday(HumidityRange humidityRange) {
			this.humidityRangeToday = humidityRange;
		}
		

		public WeatherTypes.AbstractWeatherType getWeatherTypeToday() {
			return this.weatherTypeToday;
		}
		
		public void setWeatherTypeToday(WeatherTypes.AbstractWeatherType weatherType) {
			this.weatherTypeToday = weatherType;
		}
		
		public String getWeatherDescriptionToday() {
			return this.weatherDescriptionToday;
		}
		
		public void setWeatherDescriptionToday(String description) {
			this.weatherDescriptionToday = description;
		}
		
		public TemperatureRange getTemperatureRangeToday() {
			return this.temperatureRangeToday;
		}
		
		public void setTemperatureRangeToday(TemperatureRange temperatureRange) {
			this.temperatureRangeToday = temperatureRange;
		}
		
		public Date getDay1() {
			return this.day1;
		}
		
		public void setDay1(Date date1) {
			this.day1 = date1;
		}
		
		public Date getDay2() {
			return this.day2;
		}
		
		public void setDay2(Date date2) {
			this.day2 = date2;
		}
		
		public Date getDay3() {
			return this.day3;
		}
		
		public void setDay3(Date date3) {
			this.day3 = date3;
		}
		
		public WeatherTypes.AbstractWeatherType getDay1WeatherType() {
			return this.day1WeatherType;
		}
		
		public void setDay1WeatherType(WeatherTypes.AbstractWeatherType weatherType1) {
			this.day1WeatherType = weatherType1;
		}
		
		public WeatherTypes.AbstractWeatherType getDay2WeatherType() {
			return this.day2WeatherType;
		}
		
		public void setDay2WeatherType(WeatherTypes.AbstractWeatherType weatherType2) {
			this.day2WeatherType = weatherType2;
		}
		
		public WeatherTypes.AbstractWeatherType getDay3WeatherType() {
			return this.day3WeatherType;
		}
		
		public void setDay3WeatherType(WeatherTypes.AbstractWeatherType weatherType3) {
			this.day3WeatherType = weatherType3;
		}
		
		public TemperatureRange getDay1TemperatureRange() {
			return this.day1TemperatureRange;
		}
		
		public void setDay1TemperatureRange(TemperatureRange temperatureRange1) {
			this.day1TemperatureRange = temperatureRange1;
		}
		public TemperatureRange getDay2TemperatureRange() {
			return this.day2TemperatureRange;
		}
		
		public void setDay2TemperatureRange(TemperatureRange temperatureRange2) {
			this.day2TemperatureRange = temperatureRange2;
		}
		
		public TemperatureRange getDay3TemperatureRange() {
			return this.day3TemperatureRange;
		}
		
		public void setDay3TemperatureRange(TemperatureRange temperatureRange3) {
			this.day3TemperatureRange = temperatureRange3;
		}
		
		public Date getLastUpdated() {
			return this.lastUpdated;
		}
		
		public void setLastUpdated(Date lastUpdated) {
			this.lastUpdated = lastUpdated;
		}
		
		
		/* 
		 * Create the custom dialog
		 */
		public WeatherDialog create() {
			// Each call builds a new dialog with its own views, adapter and ad controller from the
			// Builder's current values.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final WeatherDialog dialog = new WeatherDialog(context, R.style.Dialog,
					this.humidityRangeToday, 
					this.weatherTypeToday,
					this.weatherDescriptionToday,
					this.temperatureRangeToday,
					this.day1,
					this.day1WeatherType,
					this.day1TemperatureRange,
					this.day2,
					this.day2WeatherType,
					this.day2TemperatureRange,
					this.day3,
					this.day3WeatherType,
					this.day3TemperatureRange,
					this.lastUpdated
					);
			
			// Inflated without a parent; the wrap-content params below set its size inside the
			// dialog window.
			final View layout = inflater.inflate(R.layout.weather_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Must be assigned before the legend listeners can run, since both click handlers
			// below go through dialog.viewFlipper.
			dialog.viewFlipper = (ViewFlipper) layout.findViewById(R.id.viewflipper);
			
			// The 500 ms flip is split into two halves of 250 ms: the outgoing view turns from 0
			// to 90 degrees while shrinking from 1.0 to 0.9 scale.
			long duration =500;
			float fromToScale = 0.9f;
			long halfDuration = duration / 2;
			
			AnimationSet outAnimation = new AnimationSet(false);
			// Both of the last two arguments take half the screen width.
			FlipAnimation flipAnimation = new FlipAnimation(0.0f, 90.0f, DeviceUtil.getScreenWidth(context)/ 2.0f,DeviceUtil.getScreenWidth(context)/ 2.0f);
			flipAnimation.setDuration(halfDuration);

			flipAnimation.setInterpolator(new LinearInterpolator());
			outAnimation.addAnimation(flipAnimation);

			ScaleAnimation outScaleAnimation = new ScaleAnimation(1.0f,
					fromToScale, 1.0f, fromToScale);
			outScaleAnimation.setDuration(halfDuration);

			outScaleAnimation.setInterpolator(new LinearInterpolator());
			outAnimation.addAnimation(outScaleAnimation);

			dialog.viewFlipper.setOutAnimation(outAnimation);

			// Add animations to the in animation
			AnimationSet inAnimation = new AnimationSet(false);
			// The incoming flip waits 250 ms through its start offset, then turns from -90 to 0
			// degrees, so it starts where the outgoing flip stopped.
			FlipAnimation flipAnimation2 = new FlipAnimation(-90.0f, 0.0f, DeviceUtil.getScreenWidth(context)/ 2.0f,DeviceUtil.getScreenWidth(context)/ 2.0f);
			flipAnimation2.setStartOffset(halfDuration);
			flipAnimation2.setDuration(halfDuration);

			flipAnimation2.setInterpolator(new LinearInterpolator());
			inAnimation.addAnimation(flipAnimation2);

			// This scale has no start offset, so it runs during the first 250 ms, growing from 0.9
			// back to 1.0.
			ScaleAnimation inScaleAnimation = new ScaleAnimation(
					fromToScale, 1.0f, fromToScale, 1.0f);
			inScaleAnimation.setDuration(halfDuration);

			inScaleAnimation.setInterpolator(new LinearInterpolator());
			inAnimation.addAnimation(inScaleAnimation);

			dialog.viewFlipper.setInAnimation(inAnimation);	
			
			// The legend button on each page calls showNext() on the flipper; a click anywhere on
			// this container calls showPrevious() to go back.
			dialog.legendContainer = layout.findViewById(R.id.legend_container);
			dialog.legendContainer.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.viewFlipper.showPrevious();
				}
			});
			
			// The adapter was already built in the constructor, so it can be attached right away.
			dialog.weatherDialogPager = (ViewPager) layout.findViewById(R.id.viewpager);
		    dialog.weatherDialogPager.setAdapter(dialog.awesomeAdapter);
			
			dialog.mBannerAdController = new BannerAdController(context);
		    // The cast requires the root of weather_dialog to be a RelativeLayout; any other root
		    // type throws ClassCastException here.
		    dialog.mBannerAdController.putLayout(0, (RelativeLayout) layout);	    	    
		    // The ad is requested for slot 0, the same index the layout was registered under.
		    Ad ad = new Ad(0L, "AdTypeWeather", null , null);	    
		    dialog.mBannerAdController.loadAd(ad, 0);
			
			
			// Sets the same view as content again after addContentView above.
			dialog.setContentView(layout);
			// A back press or a touch outside the window closes the dialog; a click on a page's
			// root view also cancels it, through the adapter.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			
			
			return dialog;
		}

	}
	
	/**
	 * Non-static, so every page reads the enclosing dialog's data fields, flipper and context.
	 */
	private class WeatherDialogPagerAdapter extends PagerAdapter
	{

	    private Context context;

	    public WeatherDialogPagerAdapter(Context context)
	    {
	        this.context = context;
	    }

	    @Override
	    public int getCount()
	    {
	    	// Today's page always exists; the forecast flag adds a second page, giving 1 or 2. The
	    	// value is read on every call, so changing the flag while the dialog is open changes
	    	// the count the pager sees.
	    	int count = 1;
	    	if (STAppConfig.getSTAppConfig().getWeather3DayForecastEnabled()) {
	    		count++;
	    	}
	        // Return the total amount of page views
	        return count;
	    }

	    @Override
	    public Object instantiateItem(View container, final int position)
	    {
	    	LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       
	          // Position 1 builds the forecast page; any other position, in practice 0, builds
	          // today's page.
	          View layout = null;
	           if (position == 1) {
	        	   layout = inflater.inflate(R.layout.weather_dialog2, null);
	        	   
	        	   if (day1 != null){
		        	   // "EEE" gives the short weekday name in the default locale; "dd/MM" then
		        	   // gives day and month, such as 07/03.
		        	   SimpleDateFormat sdf = new SimpleDateFormat("EEE");
		        	   String day1Day = sdf.format(day1);
		        	   TextView dayTextTV = (TextView) layout.findViewById(R.id.weather_dialog_day1_text);
		        	   dayTextTV.setText(day1Day);
		        	   
		        	   sdf = new SimpleDateFormat("dd/MM");
		        	   String day1Date = sdf.format(day1);
		        	   TextView dayDateTV = (TextView) layout.findViewById(R.id.weather_dialog_day1_date_text);
		        	   dayDateTV.setText(day1Date);
	        	   }
	        	   
	        	   if (day1WeatherType != null) {
	        		   ImageView iv = (ImageView) layout.findViewById(R.id.weather_dialog_day1_weather_image);
	        		   iv.setImageResource(day1WeatherType.getIconDrawableId());
	        	   }
	        	   
	        	   // Temperatures are written as max/min, each cut to an int: a max of 24.7 and a
	        	   // min of 15.2 show as "24/15". A range whose max or min is null throws on
	        	   // intValue().
	        	   if (day1TemperatureRange != null) {	        		   
	        		   String temperatureRangeS = String.valueOf(day1TemperatureRange.getMaxTemperature().intValue()) + "/" +  String.valueOf(day1TemperatureRange.getMinTemperature().intValue());
	        		   TextView temperatureRangeTV = (TextView) layout.findViewById(R.id.weather_dialog_day1_temperature_text);
	        		   temperatureRangeTV.setText(temperatureRangeS);
	        	   }
	        	   
	        	   	        	   
	        		
	        		// Day two and day three repeat the day-one steps, each field checked on its
	        		// own against null.
	        		if (day2 != null) {
	        		   SimpleDateFormat sdf = new SimpleDateFormat("EEE");
		        	   String day1Day = sdf.format(day2);
		        	   TextView dayTextTV = (TextView) layout.findViewById(R.id.weather_dialog_day2_text);
		        	   dayTextTV.setText(day1Day);
		        	   
		        	   sdf = new SimpleDateFormat("dd/MM");
		        	   String day1Date = sdf.format(day2);
		        	   TextView dayDateTV = (TextView) layout.findViewById(R.id.weather_dialog_day2_date_text);
		        	   dayDateTV.setText(day1Date);
	        		}
	        		
	        		if (day2WeatherType != null) {
	        		   ImageView iv = (ImageView) layout.findViewById(R.id.weather_dialog_day2_weather_image);
	        		   iv.setImageResource(day2WeatherType.getIconDrawableId());
	        		}
	        		
	        		if (day2TemperatureRange != null){
		        		   String temperatureRangeS = String.valueOf(day2TemperatureRange.getMaxTemperature().intValue()) + "/" +  String.valueOf(day2TemperatureRange.getMinTemperature().intValue());
		        		   TextView temperatureRangeTV = (TextView) layout.findViewById(R.id.weather_dialog_day2_temperature_text);
		        		   temperatureRangeTV.setText(temperatureRangeS);
	                }
	        		
	        		
	        		if (day3 != null) {
		        		   SimpleDateFormat sdf = new SimpleDateFormat("EEE");
			        	   String day1Day = sdf.format(day3);
			        	   TextView dayTextTV = (TextView) layout.findViewById(R.id.weather_dialog_day3_text);
			        	   dayTextTV.setText(day1Day);
			        	   
			        	   sdf = new SimpleDateFormat("dd/MM");
			        	   String day1Date = sdf.format(day3);
			        	   TextView dayDateTV = (TextView) layout.findViewById(R.id.weather_dialog_day3_date_text);
			        	   dayDateTV.setText(day1Date);
		        	}
		        	   
		        	   if (day3WeatherType != null) {
		        		   ImageView iv = (ImageView) layout.findViewById(R.id.weather_dialog_day3_weather_image);
		        		   iv.setImageResource(day3WeatherType.getIconDrawableId());
		        	   }
		        	   
		        	   if (day3TemperatureRange != null){
			        		   String temperatureRangeS = String.valueOf(day3TemperatureRange.getMaxTemperature().intValue()) + "/" +  String.valueOf(day3TemperatureRange.getMinTemperature().intValue());
			        		   TextView temperatureRangeTV = (TextView) layout.findViewById(R.id.weather_dialog_day3_temperature_text);
			        		   temperatureRangeTV.setText(temperatureRangeS);
		                }        	   

	        	   
	            }
	          	else {
	          
		           // Today's page uses the large icon of the weather type and its toString() text
		           // as the condition label.
		           layout = inflater.inflate(R.layout.weather_dialog1, null);
		           
		           if (temperatureRangeToday != null){
		        	   String temperatureRangeS = String.valueOf(temperatureRangeToday.getMaxTemperature().intValue()) + "/" +  String.valueOf(temperatureRangeToday.getMinTemperature().intValue());
		        	   TextView temperatureRangeTV = (TextView) layout.findViewById(R.id.weather_dialog_temperature_text);
		        	   temperatureRangeTV.setText(temperatureRangeS);
		           }
		           
		           // Humidity is written min first: 40 and 80 show as "40 - 80 %".
		           if (humidityRangeToday != null){
		        	   String humidityRangeS = String.valueOf(humidityRangeToday.getMinHumidity().intValue()) + " - " +  String.valueOf(humidityRangeToday.getMaxHumidity().intValue()) + " %";
		        	   TextView humidityRangeTV = (TextView) layout.findViewById(R.id.weather_dialog_humidity_text);
		        	   humidityRangeTV.setText(humidityRangeS);
		           } 
		           
		           if (weatherDescriptionToday != null){
		        	   TextView descriptionTV = (TextView) layout.findViewById(R.id.weather_dialog_description);
		        	   descriptionTV.setText(weatherDescriptionToday);
		           }
		           
		           if (weatherTypeToday != null) {
		        	   ImageView iv = (ImageView) layout.findViewById(R.id.weather_dialog_today_weather_image);
		        	   iv.setImageResource(weatherTypeToday.getIconLargeDrawableId());
		        	   
		        	   TextView description = (TextView) layout.findViewById(R.id.weather_dialog_weather_condition_text);
		        	   description.setText(weatherTypeToday.toString());
		           }
		           
		           
	          }
	           
	           // Both page layouts must contain this view and the page indicator container,
	           // because these steps run for every position.
	           if (lastUpdated != null) {
	        	   SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy HH:mm");
	        	   String formattedDate = sdf.format(lastUpdated);
	        	   formattedDate = "Updated: " + formattedDate;
	        	   // This local TextView hides the lastUpdated field for the rest of the block.
	        	   TextView lastUpdated = (TextView) layout.findViewById(R.id.weather_dialog_last_updated_text);
	        	   lastUpdated.setText(formattedDate);
	           }
	           
	           // Add the page indicator to the layout
	           LinearLayout pageIndicatorContainer = (LinearLayout) layout.findViewById(R.id.weather_dialog_page_indicator_container);

	           // Create and add the indicators to the container
	           for (int i = 0; i < getCount(); i++)
	           {
	               // Adds one dot per page: with two pages and position 1, the first dot is dark
	               // and the second bright. Because getCount() is read here, the dots match the
	               // page count at the time each page is built.
	               ImageView pageIndicatorIV = new ImageView(context);
	               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	               // The margins are in raw pixels, so the gap between dots is not scaled to
	               // screen density.
	               params.setMargins(10, 0, 10, 0); // int left, int top, int right, int bottom
	               if (i == position)
	               {
	            	   pageIndicatorIV.setImageResource(R.drawable.icon_page_indicator);
	               }
	               else
	               {
	                   pageIndicatorIV.setImageResource(R.drawable.icon_page_indicator_dark);
	               }

	               pageIndicatorContainer.addView(pageIndicatorIV, params);
	           }

	           // A click on the page outside any clickable child closes the dialog.
	           layout.setOnClickListener(new View.OnClickListener()
	    		   {
			    		@Override
			    		public void onClick(View v)
			    		{
			    			WeatherDialog.this.cancel();
			    		}
	    		   });
	           
		       // The empty listener makes the widget area clickable, so taps inside it are used up
		       // there and do not reach the page's cancel listener.
		       layout.findViewById(R.id.widget).setOnClickListener(new View.OnClickListener()
		    		   {
			    		@Override
			    		public void onClick(View v)
			    		{
			    			// Do nothing here
			    		}
		    		   });
	           
	           // Flips to the next flipper child and reports the button title, each time it is
	           // pressed.
	           layout.findViewById(R.id.legend_button).setOnClickListener(new View.OnClickListener()
	    		   {
			    		@Override
			    		public void onClick(View v)
			    		{
			    			viewFlipper.showNext();
			    			NetRatings.getInstance(getContext()).submitTitle("BUTTON_WIDGET_INFO","l");
			    		}
	    		   });

	           ((ViewPager) container).addView(layout, 0);
	           
	        // The page view itself is the key object, which is why isViewFromObject compares by
	        // identity.
	        return layout;
	    }

	    @Override
	    public void destroyItem(View container, int position, Object view)
	    {
	        ((ViewPager) container).removeView((View) view);
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object)
	    {
	        // The cast requires the root of both page layouts to be a LinearLayout; another root
	        // type throws ClassCastException here.
	        return view == ((LinearLayout) object);
	    }

	    @Override
	    public void finishUpdate(View container) {
	    }

	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {
	    }

	    @Override
	    public Parcelable saveState() {
	        // No pager state is saved, so pages are always rebuilt from the dialog's fields.
	        return null;
	    }

	    @Override
	    public void startUpdate(View container) {
	    }

	}
	
}
