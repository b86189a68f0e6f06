/*
 * Loads an ad from an issue, renders its cutout from the issue's background PDF, and later turns
 * that cutout into a cached PNG for sharing. loadAd fetches the issue on the IO dispatcher, finds
 * the ad, publishes its page index and name, then calls loadAdCutout in the same coroutine, which
 * ends in a Success or Error state. The cutout file kept there is what prepareShareImage reads, so
 * sharing only works after a successful load. Problems are reported as AdState.Error values on
 * state.
 */
package com.valtalia.enews.activities.nadview

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.artifex.mupdf.util.PDFUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.Ad
import unnamed.AdInfo
import unnamed.AdState
import unnamed.CutoutRenderer
import unnamed.IllegalStateThrower2
import unnamed.ImagePrinter
import unnamed.Issue
import unnamed.IssueManager
import unnamed.PublicationPage

class AdViewModel(application: Application) : AndroidViewModel(application) {

    // Estado principal del flujo
    private val mutableState = MutableLiveData<AdState>()
    val state: LiveData<AdState> = mutableState

    // Uri temporal para compartir el cutout generado
    private val mutableShareUri = MutableLiveData<Uri?>()
    val shareUri: LiveData<Uri?> = mutableShareUri

    // Datos básicos para la UI (pageNum y title) cuando el Ad se ha cargado correctamente
    private val mutableAdInfo = MutableLiveData<AdInfo?>()
    val adInfo: LiveData<AdInfo?> = mutableAdInfo

    // Referencias auxiliares
    private var issue: Issue? = null
    private var ad: Ad? = null
    private var adCutoutFile: File? = null

    /**
     * Starting in Idle gives observers a value before any load begins.
     */
    init {
        mutableState.value = AdState.Idle
    }

    // Carga el Ad por su nombre y genera el cutout en segundo plano
    fun loadAd(urlCCICallback: String, issueId: String) {
        viewModelScope.launch {
            try {
                val issue = withContext(Dispatchers.IO) {
                    IssueManager.getInstance().get(issueId)
                }
                // findAdByName may return null; that case ends as an Error without storing issue,
                // ad or adInfo.
                val ad = issue.findAdByName(urlCCICallback)
                if (ad == null) {
                    mutableState.value = AdState.Error("Ad not found")
                    return@launch
                }
                this@AdViewModel.issue = issue
                this@AdViewModel.ad = ad
                // The ad's position indexes issue.pages, and that page must be a PublicationPage;
                // a bad index or type throws and becomes an Error in the catch below.
                mutableAdInfo.value= AdInfo("${(issue!!.pages[ad.position] as PublicationPage).index}", ad.name)
                // Runs in this same coroutine after issue and ad are stored; loadAdCutout catches
                // its own errors, so its states are not replaced by the outer catch.
                loadAdCutout(ad,issue)
            } catch (e: Exception) {
                mutableState.value = AdState.Error("Error loading Ad: ${e.message}")
            }
        }
    }

    private fun renderCutout(ad: Ad, pdfFile: File): File =
        CutoutRenderer.render(pdfFile, ad.cutoutWidth, ad.cutoutHeight)

    private suspend fun loadAdCutout(ad: Ad, issue: Issue) {
        try {
            val file = withContext(Dispatchers.IO) {
                val pdfFile = issue.getOpsFile(ad.pdfBackgroundRef)
                if (pdfFile.exists()) {
                    renderCutout(ad, pdfFile)
                } else {
                    // A missing PDF ends as an Error either way: if this call throws, the catch
                    // below reports it, and if it returns, the block yields null.
                    IllegalStateThrower2.throwIllegalState("PDF File not found")
                    null
                }
            }

            // Existence is checked again, so a render that leaves no file on disk gives an Error
            // instead of Success.
            if (file != null && file.exists()) {
                adCutoutFile = file
                // Emitir estado de éxito con el archivo cutout listo (no forzamos share hasta que la UI lo solicite)
                mutableState.value = AdState.Success(ad,issue,file)
            } else {
                mutableState.value = AdState.Error("Ad not available")
            }
        } catch (e: Exception) {
            mutableState.value = AdState.Error("Error generating the ad cutout: ${e.message}")
        }
    }

    // Convierte el PDF generado en un Bitmap temporal para compartirlo
    fun prepareShareImage() {
        // This runs on the IO dispatcher, which is why results are sent with postValue rather than
        // by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            val file = adCutoutFile
            if (file != null && file.exists()) {
                val bitmap = PDFUtil.pdfToBitmap(file)
                if (bitmap != null) {
                    // A non-Uri return becomes an IOException carrying its text, so it shows up as
                    // a save-failure Error.
                    val result = ImagePrinter.INSTANCE.saveBitmapToCache(getApplication(),bitmap, "ad_cutout_temp.png")
                        .let { saved -> if (saved is Uri) Result.success(saved) else Result.failure(java.io.IOException(saved.toString())) }
                    result.onSuccess { uri ->
                        mutableShareUri.postValue(uri)
                    }
                    result.onFailure { ex ->
                        mutableState.postValue(AdState.Error("Failed to save share image: ${ex.message}"))
                    }
                } else {
                    mutableState.postValue(AdState.Error("Failed to convert cutout PDF to image"))
                }
            } else {
                mutableState.postValue(AdState.Error("Ad cutout file not available"))
            }
        }
    }
}
