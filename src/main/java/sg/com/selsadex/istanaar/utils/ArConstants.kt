/*
 * Shared constants for the AR tracker asset path, model scale, resource keys and a camera request
 * code.
 */
package sg.com.selsadex.istanaar.utils

const val AR_TRACKING_PATH = "file:///android_asset/crosshair/tracker.vrx"
const val AR_MODEL_SCALE = 0.5
const val AR_ZIP_KEY = "ar_zip_key"
const val AR_RESOURCE_PATH = "path"
const val AR_RESOURCE_NAME = "name"
const val CAMERA_REQUEST_CODE = 300
