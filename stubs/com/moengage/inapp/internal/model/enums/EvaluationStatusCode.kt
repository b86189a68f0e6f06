// Stand-in for com.moengage.inapp.internal.model.enums.EvaluationStatusCode (vendor SDK, not served).
package com.moengage.inapp.internal.model.enums

enum class EvaluationStatusCode { SUCCESS, FAILURE }
