// Stand-in for the Radaee PDF SDK's global settings (outside code; the licensed renderer is not
// served): Init runs no licence step; the stand-in keeps no temporary files to remove.
package com.radaee.pdf;

import android.app.Activity;

public class Global {
    public static boolean isSmartPhone;

    public static boolean Init(Activity act) {
        return act != null;
    }

    public static void RemoveTmp() {}
}
