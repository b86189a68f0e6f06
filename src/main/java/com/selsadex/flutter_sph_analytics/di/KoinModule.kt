/*
 * Declares a Koin module that provides one shared Panoptes instance, built from the Android
 * application context with a default logger.
 */
package com.selsadex.flutter_sph_analytics.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.PanoptesImpl

val analyticsModule = module {
    // Bound to the Panoptes interface; resolving it needs Koin started with an Android context.
    single<Panoptes> {
        PanoptesImpl(
            application = androidContext(),
            logger = DefaultAndroidLogger(),
            errorListener = { }
        )
    }
}
