// Stand-in for com.moengage.core.model.environment.MoEngageEnvironment (vendor SDK, not served).
package com.moengage.core.model.environment

enum class MoEngageEnvironment { DEFAULT, LIVE, TEST }
