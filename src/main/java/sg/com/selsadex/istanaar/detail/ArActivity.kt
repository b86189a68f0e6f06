/*
 * Hosts the AR scene for one model bundle. onCreate builds the ViroViewARCore and lets ArView
 * inflate onto it. It then connects three view-model streams to observers that update the view and
 * passes the intent's path and name to the view model. The view, the dialog factory and the view
 * model are created lazily by injection helpers on first use.
 */
package sg.com.selsadex.istanaar.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.viro.core.ViroViewARCore
import sg.com.selsadex.istanaar.dialog.ArDialogFactory
import sg.com.selsadex.istanaar.listeners.ArInputEventsListenerImpl
import sg.com.selsadex.istanaar.observers.ArAudioStateObserver
import sg.com.selsadex.istanaar.observers.ArViewStateObserver
import sg.com.selsadex.istanaar.observers.CrossHairStateObserver
import sg.com.selsadex.istanaar.utils.AR_RESOURCE_NAME
import sg.com.selsadex.istanaar.utils.AR_RESOURCE_PATH

/**
 * AR model viewer: shows the model bundle at the intent's "path" and "name" in an AR scene.
 */
class ArActivity : AppCompatActivity() {

    private val arView: ArView by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ArActivityArViewInjection<ArView>(this, null, null))
    private val dialogFactory: ArDialogFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ArActivityArDialogFactoryInjection<ArDialogFactory>(this, null, null))
    /**
     * NONE skips locking; the first access happens in onCreate on the main thread.
     */
    private val viewModel: ArViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ArActivityArViewModelInjection(this, null, null, null).invoke() as ArViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The input listener is built first because its start-up listener goes into the Viro
        // view's constructor.
        val inputEventsListener = ArInputEventsListenerImpl(this, viewModel)
        val viroView = ViroViewARCore(this, inputEventsListener.startUpListener())
        setContentView(viroView)
        arView.inflate(viroView, inputEventsListener)

        // Observers are registered before onIntentDataRetrieved, so any state the view model emits
        // in response is already watched.
        viewModel.observeArView(this, ArViewStateObserver(arView, this))
        viewModel.observeCrossHair(this, CrossHairStateObserver(arView))
        viewModel.observeAudio(this, ArAudioStateObserver(arView))

        // Missing extras become empty strings rather than null.
        viewModel.onIntentDataRetrieved(
            intent.getStringExtra(AR_RESOURCE_PATH) ?: "",
            intent.getStringExtra(AR_RESOURCE_NAME) ?: ""
        )
    }

    /**
     * The AR view cannot start without the camera; the dialog leads to the app's settings.
     */
    fun displayPermissionDialog() {
        dialogFactory.create(this, ArDialogFactory.Type.AR_PERMISSION_DENIED, arrayOf(""), {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }).show()
    }
}
