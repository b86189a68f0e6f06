/*
 * Builds a dialog with a wheel of the last eight days, ending today, from which the user picks an
 * archive date. Builder.create inflates the layout, fills the wheel's date strings and preselects
 * the day that matches the archive date held in STAppConfig. It then wires the done button, which
 * parses the chosen string back into a Date, reports an analytics event, and writes the date and
 * the archive flag back to STAppConfig. The date strings and the formatter live in dialog fields
 * so the click handler can still reach them after create returns.
 */
package com.tortalin.st.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tortalin.st.R;
import com.tortalin.st.analytics.NetRatings;
import com.tortalin.st.app.STAppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ArchiveDialog extends Dialog {
	
	private Context cxt;
	private String mCategory;
	String[] mDates;
	SimpleDateFormat mSDF;
	/**
	 * Number of days on the wheel; index MAX_ARCHIVED_COUNT-1 is today, so 8 gives today plus the
	 * seven days before it.
	 */
	private final static int MAX_ARCHIVED_COUNT = 8;

	public ArchiveDialog(Context context) {
		super(context);
	}

	public ArchiveDialog(Context context, int theme, String category,String section) {
		super(context, theme);
		cxt = context;
		mCategory = category;
	}

	public static class Builder {
		Context context;
		String edition;
		String category;

		public Builder(Context context, String edition, String category) {
			this.context = context;
			this.edition = edition;
			this.category = category;
		}

		public ArchiveDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ArchiveDialog dialog = new ArchiveDialog(context);
			final View layout = inflater.inflate(R.layout.archive_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			Calendar cal = Calendar.getInstance();
			// Start seven days back so that after eight one-day steps the last entry lands on
			// today; for example, if today is the 10th, the entries run from the 3rd to the 10th.
			cal.add(Calendar.DAY_OF_MONTH, -(MAX_ARCHIVED_COUNT-1));
			dialog.mDates = new String[MAX_ARCHIVED_COUNT];
			dialog.mSDF = new SimpleDateFormat("EEE dd MMM yyyy");
			
			// Falls back to today's index when the stored archive date is not among the eight days
			// shown.
			int previousSelectedDateIndex = dialog.mDates.length - 1;
			String previousSelectedArchiveDateString = dialog.mSDF.format(STAppConfig
					.getSTAppConfig().getArchiveDate());
			for (int i = 0; i < dialog.mDates.length; i++) {
				String dateString = dialog.mSDF.format(cal.getTime());
				cal.add(Calendar.DAY_OF_MONTH, 1);
				dialog.mDates[i] = dateString;
				// Comparing formatted strings means only the calendar day has to match, not the
				// time of day.
				if (previousSelectedArchiveDateString
						.equalsIgnoreCase(dateString)) {
					previousSelectedDateIndex = i;
				}
			}

			ArrayWheelAdapter<String> dateAdapter = new ArrayWheelAdapter<String>(
					context, dialog.mDates);
			dateAdapter.setTextSize(22);
			final WheelView dateWheelView = (WheelView) layout
					.findViewById(R.id.wheel_view_date);
			dateWheelView.setViewAdapter(dateAdapter);
			dateWheelView.setCurrentItem(previousSelectedDateIndex);

			Button doneButton = (Button) layout
					.findViewById(R.id.archive_dialog_done_button);
			doneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Date date = new Date();
					try {
						// Parsing the wheel's own formatted string gives midnight of that day in
						// the default time zone.
						date = dialog.mSDF
								.parse(dialog.mDates[dateWheelView
										.getCurrentItem()]);
						String s;
						// edition must be non-null here; any value other than "print" counts as
						// breaking news, so edition "print" with category "sports" sends
						// BUTTON_ARCHIVE_DONE_PRINT_EDITION_sports.
						if(edition.equals("print")){
							s="PRINT_EDITION";
						}
						else{
							s="BREAKING_NEWS";
						}
						String eventName = "BUTTON_ARCHIVE_DONE" + "_" +s+"_"+category;
						NetRatings.getInstance(context)
						.submitTitle(eventName,s);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					//The last entry is today's date, which leaves archive mode
					STAppConfig.getSTAppConfig().setArchiveDate(date);
					if(dateWheelView.getCurrentItem() == (MAX_ARCHIVED_COUNT - 1)){
						STAppConfig.getSTAppConfig().clearIsArchiveDate();	
					}
					else{
						STAppConfig.getSTAppConfig().setIsArchiveDate();
					}
					dialog.dismiss();
				}
			});

			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}
	}
}
