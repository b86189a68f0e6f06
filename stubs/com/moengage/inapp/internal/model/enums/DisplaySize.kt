// Stand-in for com.moengage.inapp.internal.model.enums.DisplaySize (vendor SDK, not served).
package com.moengage.inapp.internal.model.enums

enum class DisplaySize { FULLSCREEN, MINIMISED }
