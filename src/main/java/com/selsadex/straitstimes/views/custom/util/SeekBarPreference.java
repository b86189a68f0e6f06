/*
 * DialogPreference whose dialog body is a fresh SeekBar, built from the stored progress each time
 * the dialog opens. setProgress updates both the stored value and the live bar. getSeekBarProgress
 * reads the bar once one exists and the stored value before that. The field keeps the last bar
 * after the dialog closes, so later reads still return that bar's final position.
 */
package com.selsadex.straitstimes.views.custom.util;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Dialog preference with a seek bar (text size 0..3). The dialog's button clicks go to the
 * OnPreferenceDialogClickListener, which reads getSeekBarProgress().
 */
public class SeekBarPreference extends DialogPreference {

    public interface OnPreferenceDialogClickListener {
        void OnClick(DialogInterface dialog, int which);
    }

    private SeekBar seekBar;
    private int progress;
    private OnPreferenceDialogClickListener dialogClickListener;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        seekBar = new SeekBar(getContext());
        // A max of 3 gives four positions, 0 to 3.
        seekBar.setMax(3);
        // SeekBar clamps values outside 0..3.
        seekBar.setProgress(progress);
        return seekBar;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public int getSeekBarProgress() {
        return seekBar != null ? seekBar.getProgress() : progress;
    }

    public void setOnPreferenceDialogClickListener(OnPreferenceDialogClickListener listener) {
        dialogClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // super records which button was pressed; the listener then reads getSeekBarProgress while
        // the bar still holds the chosen value.
        super.onClick(dialog, which);
        if (dialogClickListener != null) {
            dialogClickListener.OnClick(dialog, which);
        }
    }
}
