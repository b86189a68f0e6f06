/*
 * Loads the image of the fragment's page source, or yields null when there is no source.
 */
package com.valtalia.enews.reader

fun PagesFragment.loadPageBitmap() = pageSource()?.loadImage()
