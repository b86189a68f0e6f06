// Stand-ins for the MoEngage in-app click actions (vendor SDK, not served).
package com.moengage.inapp.model.actions

import com.moengage.inapp.model.enums.ActionType
import com.moengage.inapp.model.enums.NavigationType

open class Action(val actionType: ActionType)

class NavigationAction(
    val navigationType: NavigationType,
    val navigationUrl: String,
    val keyValuePairs: Map<String, Any>,
) : Action(ActionType.NAVIGATE)

class CustomAction(val keyValuePairs: Map<String, Any>) : Action(ActionType.CUSTOM_ACTION)
