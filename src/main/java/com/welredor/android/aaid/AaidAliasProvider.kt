/*
 * Supplies the advertising id as an alias under the name "aaid". On construction it starts a
 * one-shot lookup of the advertising id info on the IO scheduler, then either clears the alias or
 * sets it once the result arrives. Errors from the lookup go to reportError, except for the three
 * exception types listed, which occur when the id cannot be fetched.
 */
package com.welredor.android.aaid

import com.welredor.android.AliasProvider

import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.RequiresPermission

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException

@Keep
class AaidAliasProvider @RequiresPermission("com.google.android.gms.permission.AD_ID") constructor(
    private val context: Context
) : AliasProvider("aaid") {

    private companion object {
        const val TAG = "aaid"
    }

    init {
        Single.fromCallable {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                { throwable ->
                    when (throwable) {
                        // failures to fetch the advertising id are not reported
                        is IOException,
                        is GooglePlayServicesNotAvailableException,
                        is GooglePlayServicesRepairableException -> Unit
                        // any other error is reported
                        else -> reportError(throwable)
                    }
                },
                {
                    // When the user has limited ad tracking, the alias is cleared rather than set,
                    // so the id is not used.
                    if (it.isLimitAdTrackingEnabled) {
                        clearAlias()
                    } else {
                        val id = it.id
                        // A null id leaves the alias unchanged.
                        id?.let { setAlias(id) }
                    }
                }
            )
    }
}
