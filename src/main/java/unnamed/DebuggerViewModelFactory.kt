/*
 * Builds DebuggerViewModel instances for an Android ViewModelProvider, giving each one a
 * repository created from the application context and the given SDK instance.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.moengage.core.internal.model.SdkInstance

@Suppress("UNCHECKED_CAST")
class DebuggerViewModelFactory(
    private val instanceId: Int,
    private val sdkInstance: SdkInstance,
    private val context: Context
) : ViewModelProvider.Factory {
    private val tag: String = "SDKDebugger_3.0.0_DebuggerViewModelFactory"
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            // isAssignableFrom matches DebuggerViewModel or any of its supertypes; other classes,
            // and any exception thrown while building (after it is logged), end at the interface's
            // default create.
            if (modelClass.isAssignableFrom(DebuggerViewModel::class.java)) {
                val repo=DebuggerController.createRepository(context = context.applicationContext, sdkInstance = sdkInstance)
                return DebuggerViewModel(
                    instanceId = instanceId,
                    sdkInstance = sdkInstance,
                    repo = repo
                ) as T
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "$tag create(): " }
        }
        return super.create(modelClass)
    }

}
