// Stand-in for the Brightcove Player SDK's BrightcoveControlBar (the vendor SDK is not served by any registry).
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The player's control bar: a plain horizontal layout here. */
public class BrightcoveControlBar extends LinearLayout {
    public BrightcoveControlBar(Context context) {
        super(context);
    }

    public BrightcoveControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
