/*
 * Turns a store price given in micros into a formatted string, the decimal amount and the currency
 * symbol.
 */
package com.selsadex.mysph_mobile.iap.util

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object IAPUtils {
    fun formatCurrency(code: String?, micros: Long?): Triple<String, Double, String>? {
        if (code.isNullOrBlank() || micros == null) return null
        // Micros are millionths of a unit, so 4990000 becomes 4.99.
        val d = micros / 1_000_000.0
        val cur = Currency.getInstance(code)
        // Uses the device locale's number format with the given currency.
        val nf = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = cur }
        return Triple(nf.format(d), d, cur.symbol)
    }
}
