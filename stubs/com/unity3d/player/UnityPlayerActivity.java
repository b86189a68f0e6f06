// Stand-in for the Unity engine's host activity (com.unity3d.player, not served by any registry).
// The engine itself cannot run here; this plain Activity lets its subclasses start and show their own views.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
