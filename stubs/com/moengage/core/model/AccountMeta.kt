// Stand-in for com.moengage.core.model.AccountMeta (vendor SDK, not served).
package com.moengage.core.model

data class AccountMeta(val appId: String)
