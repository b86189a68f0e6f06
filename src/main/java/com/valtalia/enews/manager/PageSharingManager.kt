package com.valtalia.enews.manager

/** The pages of the selected thumbnail: the ones the reader shares (a spread shares both). */
object PageSharingManager {
    private val pages = mutableListOf<Int>()

    val selectedPages: List<Int>
        get() = pages.toList()

    fun clearPages() {
        pages.clear()
    }

    fun addPage(pageIndex: Int) {
        pages.add(pageIndex)
    }
}
