package unnamed

/** What the ad screen shows above the ad: its page number and its title. */
data class AdInfo(val pageNum: String, val title: String?)
