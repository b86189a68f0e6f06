/*
 * Manages push notifications: C2DM registration on or off, a quiet-time window set with time
 * pickers, and a keyword list. Keywords can be toggled, removed by long press and added from the
 * options menu. State lives in the PushManager singleton. onCreate wires the handlers and calls
 * update(), which asks PushManager to refresh and, in its callback, rebuilds the keyword list and
 * copies the quiet-time state onto the screen. Keyword add and delete call update() again from
 * their observers, so the list is rebuilt from PushManager rather than edited in place.
 */
package com.tortalin.st.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.tortalin.st.R;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.push.Config;
import com.tortalin.st.push.DeviceRegistrar;
import com.tortalin.st.push.PushManager;
import com.tortalin.st.push.keyword.Keyword;
import com.tortalin.st.ui.CheckBoxWithLongPressPreference;
import com.google.android.c2dm.C2DMessaging;

import java.util.Formatter;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PushSettingsActivity extends PreferenceActivity {

	/**
	 * Ids passed to showDialog and resolved in onCreateDialog; the activity keeps the created
	 * dialog for each id and reuses it.
	 */
	private static final int START_TIME_DIALOG_ID = 0;
    private static final int END_TIME_DIALOG_ID = 1;

    /**
     * Builds an "HHmm" string, for example 7:05 gives "0705", saves it as the quiet-time start in
     * PushManager and shows it as the summary.
     */
    private TimePickerDialog.OnTimeSetListener mStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        	// A new Formatter is made per call because format appends to its buffer, and reusing
        	// one would concatenate earlier times into toString.
        	Formatter formatter = new Formatter();
        	String time = formatter.format("%02d%02d", hourOfDay, minute).toString();
        	PushManager.getInstance(PushSettingsActivity.this).setStartTime(time);

        	Preference prefStartTime = findPreference("PUSH_QUIET_TIME_STARTS");
        	prefStartTime.setSummary(time);
        }
    };

    /**
     * Same flow for the end time, for example 23:30 gives "2330".
     */
    private TimePickerDialog.OnTimeSetListener mEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        	Formatter formatter = new Formatter();
        	String time = formatter.format("%02d%02d", hourOfDay, minute).toString();
        	PushManager.getInstance(PushSettingsActivity.this).setEndTime(time);
        	
        	Preference prefEndTime = findPreference("PUSH_QUIET_TIME_ENDS");
        	prefEndTime.setSummary(time);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesName(STAppConfig.PREFERENCES_NAME);
        addPreferencesFromResource(R.xml.push_settings);
        
        ListView listView = (ListView)this.getListView();
        // Looks up the adapter item at the long-pressed position and, if it implements
        // View.OnLongClickListener, delegates to it; any other item returns false, so the press
        // goes unhandled.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> l,
					View v, int position, long id) {
				boolean handled = false;
				
				ListView listView = (ListView) l;
	            ListAdapter listAdapter = listView.getAdapter();
				Object obj = listAdapter.getItem(position);
				
				if (obj != null && obj instanceof View.OnLongClickListener) {
					View.OnLongClickListener longListener = (View.OnLongClickListener) obj;
					handled = longListener.onLongClick(v);
				}
				
				return handled;
			}
		});
        
        final CheckBoxPreference cbPush = (CheckBoxPreference) findPreference(this.getString(R.string.pref_push_notification));
        cbPush.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A CheckBoxPreference toggles before its click listener runs, so isChecked
				// already reports the new state.
				if (cbPush.isChecked()) {
					String regId = C2DMessaging.getRegistrationId(PushSettingsActivity.this);
					// With no stored registration id the device first registers with C2DM;
					// otherwise the existing id is sent to the server through DeviceRegistrar.
					if (regId == null || "".equals(regId)) {
						C2DMessaging.register(PushSettingsActivity.this, Config.C2DM_SENDER);
					}
					else {
						DeviceRegistrar.registerWithServer(PushSettingsActivity.this, regId);
					}
				}
				else {
					// Unchecking unregisters from C2DM.
					C2DMessaging.unregister(PushSettingsActivity.this);
				}

				return true;
			}
		});
        
        final CheckBoxPreference cbPushQuietTime = (CheckBoxPreference) findPreference("PUSH_QUIET_TIME");
        cbPushQuietTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Passes the new checked state straight to PushManager.
				PushManager.getInstance(PushSettingsActivity.this).enableQuietTime(cbPushQuietTime.isChecked());

				return true;
			}
		});
        
        Preference prefStartTime = findPreference("PUSH_QUIET_TIME_STARTS");
        prefStartTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The first showDialog call builds the picker through onCreateDialog, and later
				// calls reuse that same dialog.
				PushSettingsActivity.this.showDialog(START_TIME_DIALOG_ID);

				return true;
			}
		});

        Preference prefEndTime = findPreference("PUSH_QUIET_TIME_ENDS");
        prefEndTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				PushSettingsActivity.this.showDialog(END_TIME_DIALOG_ID);

				return true;
			}
		});
        
        this.update();
    }
    
    /**
     * Called from onCreate and after each keyword add or delete; the screen is only repainted
     * inside the callback, once PushManager reports its status updated.
     */
    private void update() {
    	PushManager.getInstance(this).updateStatus(new PushManager.OnStatusUpdatedListener() {
			
			@Override
			public void onStatusUpdated() {
				PreferenceCategory pc = (PreferenceCategory) findPreference("PUSH_KEYWORDS");
				addPreferences(pc, PushManager.getInstance(PushSettingsActivity.this).getKeywords());
				
				CheckBoxPreference cbPushQuietTime = (CheckBoxPreference) findPreference("PUSH_QUIET_TIME");
				// Quiet-time state comes from PushManager's public fields after the refresh; the
				// times are shown in the same "HHmm" form the pickers write.
				cbPushQuietTime.setChecked(PushManager.getInstance(PushSettingsActivity.this).quietTimeEnabled);
				
		        Preference prefStartTime = findPreference("PUSH_QUIET_TIME_STARTS");
		        prefStartTime.setSummary(PushManager.getInstance(PushSettingsActivity.this).startTime);
		        Preference prefEndTime = findPreference("PUSH_QUIET_TIME_ENDS");
		        prefEndTime.setSummary(PushManager.getInstance(PushSettingsActivity.this).endTime);
			}
    	});
    }
    
    /**
     * Clears the category first so that repeated update() calls rebuild the list instead of
     * duplicating it; an empty list leaves the category empty.
     */
    private void addPreferences(PreferenceCategory pc, List<Keyword> keywords) {
    	pc.removeAll();
    	
    	for (final Keyword keyword : keywords) {
			
			final CheckBoxWithLongPressPreference cb = new CheckBoxWithLongPressPreference(this);
			cb.setChecked(keyword.on);
			cb.setTitle(keyword.keyword);
			
			cb.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Asks for the opposite of keyword.on; the observer is empty, so no refresh
					// follows and the entry keeps the state the click gave it.
					keyword.enable(!keyword.on, PushSettingsActivity.this, new Observer() {

						@Override
						public void update(Observable observable, Object data) {
						}
					});
					return true;
				}
			});
			
			// A long press asks for confirmation before deleting the keyword.
			cb.setOnPreferenceLongClickListener(new CheckBoxWithLongPressPreference.OnPreferenceLongClickListener() {
				
				@Override
				public boolean onPreferenceLongClickListener(CheckBoxWithLongPressPreference preference) {
					new AlertDialog.Builder(PushSettingsActivity.this)
					.setMessage("Are you sure to remove " + keyword.keyword + " from keywords?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							keyword.delete(PushSettingsActivity.this, new Observer() {
								
								@Override
								public void update(Observable observable, Object data) {
									// Refreshes whatever data the delete reports, rebuilding the
									// list from PushManager.
									PushSettingsActivity.this.update();
								}
							});
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					})
					.show();

			        return true;
				}
			});
			
			pc.addPreference(cb);
		}
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// onPrepareOptionsMenu runs each time the menu is shown, so clearing it first keeps items
    	// from being inflated twice.
    	menu.clear();

    	MenuInflater inflater = getMenuInflater();
        int menuResId = R.menu.settings_menu;
        inflater.inflate(menuResId, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        
        switch (item.getItemId()) {

            case R.id.settings_menu_add_keyword:
            	AlertDialog.Builder alert = new AlertDialog.Builder(this);

            	alert.setTitle("Add New Keyword");

            	// Create a EditText view to get user input
            	final EditText input = new EditText(this);
            	alert.setView(input);

            	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int whichButton) {
            		// The entered text is passed to Keyword as is, as an enabled keyword.
            		String value = input.getText().toString();

            		Keyword keyword = new Keyword(value, true);
            		keyword.add(PushSettingsActivity.this, new Observer() {

						@Override
						public void update(Observable observable, Object data) {
							// Once the add reports back, update() reloads the list so the new
							// keyword appears.
							PushSettingsActivity.this.update();
						}
					});
            	}
            	});

            	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            	  public void onClick(DialogInterface dialog, int whichButton) {
            	    // Canceled.
            	  }
            	});

            	alert.show();
            	handled = true;
            	break;
            	
            default: 
            	// Other items fall through to the superclass result.
            	handled = super.onOptionsItemSelected(item);
            	break;
        }
        return handled;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Unknown ids return null, so no dialog is created.
        switch (id) {
            case START_TIME_DIALOG_ID:
                // The start picker always opens at 08:00 in 24-hour mode, not at the saved start
                // time.
                return new TimePickerDialog(this, mStartTimeSetListener, 8, 0, true);
            case END_TIME_DIALOG_ID:
                // The end picker always opens at 00:00 in 24-hour mode.
                return new TimePickerDialog(this, mEndTimeSetListener, 0, 0, true);
        }
        return null;
    }
}
