/*
 * Maps a visitor identifier, subscription name and Long update_time to their Firebase keys.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Extra keys stored with a user are ignored when read.
 */
@IgnoreExtraProperties
data class User (
    @get:PropertyName("ao_visitor_id") var ao_visitor_id: String = "",
    @get:PropertyName("subscription_name") var subscription_name: String = "",
    @get:PropertyName("update_time") var update_time: Long = 0
)
