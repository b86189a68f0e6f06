package sg.com.selsadex.platform.android.commonutil.formatter

// 3digits comma, 2 decimal point
public fun Float.currencyFormat(): String = String.format("%,.2f", this@currencyFormat)
