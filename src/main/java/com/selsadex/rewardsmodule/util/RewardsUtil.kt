/*
 * Percent-encodes text as UTF-8 form data, also escaping dots as %2E.
 */
package com.selsadex.rewardsmodule.util

import java.net.URLEncoder

object RewardsUtil {

	fun urlEncode(text:String?) : String? {
		return URLEncoder.encode(text, "UTF-8").replace(".", "%2E")
	}
}
