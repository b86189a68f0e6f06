/*
 * Declares the single call that starts the e-paper purge.
 */
package sg.com.selsadex.appbt.views.login.usecase

interface EPaperPurgeInitialization {
    fun startEpaperPurge()
}
