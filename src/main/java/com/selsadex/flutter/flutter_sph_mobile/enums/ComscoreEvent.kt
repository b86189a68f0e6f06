/*
 * Single analytics Event constant, with no attached string value.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

import sg.com.selsadex.platform.android.panoptes.core.Event

enum class ComscoreEvent : Event {
    UX_ACTION_PLAYBACK
}
