package sg.com.selsadex.platform.android.epaper.data.common

enum class Orientation { PORTRAIT, LANDSCAPE }
