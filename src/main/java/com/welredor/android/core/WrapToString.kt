/*
 * Qualifier selecting StringWrapperAdapter's raw-JSON-text handling for a value.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WrapToString
