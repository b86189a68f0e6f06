package com.valtalia.bookmark

import android.content.res.ColorStateList
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Concurrent version of [Iterable.map], allowing suspend transform functions.
 */
suspend fun <T, R> Iterable<T>.pMap(transform: suspend (T) -> R): List<R> =
    coroutineScope {
        // Results keep the input order. If any transform throws, the remaining ones are cancelled
        // and the exception is rethrown.
        map { async { transform(it) } }
            .awaitAll()
    }

/**
 * Extension function to set the image tint color.
 */
fun ImageView.setImageTint(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
