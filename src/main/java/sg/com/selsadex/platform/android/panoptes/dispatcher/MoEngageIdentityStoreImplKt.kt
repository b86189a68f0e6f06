/*
 * Holds the DataStore file name and the three string keys that MoEngageIdentityStoreImpl reads and
 * writes. JvmName fixes the Java class name for these top-level declarations.
 */
@file:JvmName("MoEngageIdentityStoreImplKt")

package sg.com.selsadex.platform.android.panoptes.dispatcher

import androidx.datastore.preferences.core.stringPreferencesKey

internal const val IDENTITY_DATA_STORE_FILE_NAME = "panoptes_moengage_event_dispatcher_identity"

internal val visitorIdPreferencesKey = stringPreferencesKey("visitor_id")

internal val vendorIdPreferencesKey = stringPreferencesKey("vendor_id")

internal val emailPreferencesKey = stringPreferencesKey("email")
