/*
 * Unity-based AR activity that registers itself through BaseFunctions and exposes its own
 * lifecycle, which is moved only to created and destroyed from its onCreate and onDestroy.
 */
package sg.com.selsadex.appbt.views.arworldcup

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.selsadex.fifa.CustomUnityActivity
import sg.com.selsadex.appbt.base.core.BaseFunctions
import sg.com.selsadex.appbt.base.core.BaseFunctionsImpl

class ArWorldCupActivity : CustomUnityActivity(), BaseFunctions by BaseFunctionsImpl(), LifecycleOwner {

    private val lifecycleRegistry =  LifecycleRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        registerActivity(this, this)
    }

    override fun onDestroy() {
        // Destroy is dispatched before unregistering and before the parent tears down, so
        // observers still see a registered activity.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        unregisterActivity()
        super.onDestroy()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
