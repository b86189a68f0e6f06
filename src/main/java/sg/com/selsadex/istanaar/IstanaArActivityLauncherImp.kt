/*
 * Opens ArActivity and passes the resource path and the model name as the intent extras "path" and
 * "name".
 */
package sg.com.selsadex.istanaar

import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import sg.com.selsadex.istanaar.detail.ArActivity

open class IstanaArActivityLauncherImp: IstanaArActivityLauncher, KoinComponent {
    override fun launchArDetail(
        context: Context,
        resourcePath: String,
        modelName: String,
    ) {
        val intent = Intent(context, ArActivity::class.java)
        intent.putExtra("path",  resourcePath)
        intent.putExtra("name",  modelName)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
        // Activity, such as an application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
