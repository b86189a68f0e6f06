/*
 * AR splash screen that is launched with a resource path carried as the intent's data URI. It
 * registers itself through the delegated BaseFunctions after the parent's onCreate, and
 * unregisters before the parent's onDestroy. It also wraps its base context so that the app's
 * chosen language applies.
 */
package sg.com.selsadex.appbt.views.ar

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import sg.com.selsadex.appbt.base.core.BaseFunctions
import sg.com.selsadex.appbt.base.core.BaseFunctionsImpl
import sg.com.selsadex.appbt.utils.LocaleManager
import sg.com.selsadex.istanaar.splash.ArSplashActivity

class IstanaArSplashActivity : ArSplashActivity(), BaseFunctions by BaseFunctionsImpl() {

    companion object {
        fun startActivity(context: Context, resourcePath: String) {
            val intent = Intent(context, IstanaArSplashActivity::class.java)
            intent.data = Uri.parse(resourcePath)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivity(this, this)
    }

    override fun onDestroy() {
        unregisterActivity()
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base context is left unattached, because super.attachBaseContext runs only inside
        // let.
        newBase?.let {
            super.attachBaseContext(LocaleManager.applyLanguage(it))
        }
    }

}
