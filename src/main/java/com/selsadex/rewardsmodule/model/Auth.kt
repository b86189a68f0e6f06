/*
 * Holds one visitor identifier, mapped to the Firebase key ao_visitor_id.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
data class Auth (
    @get:PropertyName("ao_visitor_id") var ao_visitor_id: String = ""
)
