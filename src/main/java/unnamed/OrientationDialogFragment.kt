/*
 * Dialog fragment that, when the R.bool.isSmart resource is true, locks the host activity to
 * portrait while the dialog is resumed and switches it to full-sensor rotation when paused;
 * otherwise orientation is untouched and it behaves as a plain AppCompat dialog.
 */
package unnamed

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatDialogFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import sg.com.selsadex.appbt.R

@Instrumented
open class OrientationDialogFragment : AppCompatDialogFragment() ,
    TraceFieldInterface {

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // The flag is read from resources on each resume and pause, so it can differ per device
        // configuration.
        if (resources.getBoolean(R.bool.isSmart)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPause() {
        super.onPause()

        // The earlier requested orientation is not remembered; pausing always requests
        // full-sensor, whatever the activity used before.
        if (resources.getBoolean(R.bool.isSmart)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    override fun onStop() {
        super.onStop()
    }

    // Filled in by New Relic's build-time weaving, which this build does not run.
    override fun _nr_setTrace(trace: Trace?) {
    }

}
