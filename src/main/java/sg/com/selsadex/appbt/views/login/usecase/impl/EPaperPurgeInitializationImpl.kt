/*
 * Starts the e-paper purge by calling start on the injected Purger and does nothing else.
 */
package sg.com.selsadex.appbt.views.login.usecase.impl

import sg.com.selsadex.appbt.views.login.usecase.EPaperPurgeInitialization
import sg.com.selsadex.main.Purger

class EPaperPurgeInitializationImpl(private val purger: Purger) : EPaperPurgeInitialization {
    override fun startEpaperPurge() {
        purger.start()
    }
}
