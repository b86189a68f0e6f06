/*
 * Declares one Panoptes Event constant, with no string value, unlike the other event enums.
 */
package com.selsadex.flutter_sph_analytics.enums

import sg.com.selsadex.platform.android.panoptes.core.Event

enum class ComscoreEvent : Event{
    UX_ACTION_PLAYBACK;
}
