// Stand-in for com.moengage.core.internal.utils.coreRepository and accountMetaForInstance (vendor SDK, not served).
@file:JvmName("RepositoryUtils")
package com.moengage.core.internal.utils

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.CoreRepository

fun SdkInstance.coreRepository(context: Context): CoreRepository = CoreRepository(context, this)

fun accountMetaForInstance(sdkInstance: SdkInstance): com.moengage.core.model.AccountMeta =
    com.moengage.core.model.AccountMeta(sdkInstance.instanceMeta.instanceId)
