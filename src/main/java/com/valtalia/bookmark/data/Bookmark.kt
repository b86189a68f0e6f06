package com.valtalia.bookmark.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved page or article of an issue. The table keeps the name and columns that
 * BookmarkDatabase.MIGRATION_1_2 creates.
 */
@Entity(tableName = "BookmarkData")
data class Bookmark(
    var type: BookmarkType?,
    var publicationName: String?,
    var refId: String?,
    var title: String?,
    var subTitle: String?,
    var date: Long?,
    var pageNumber: String?,
    var thumbImageName: String?,
    var dateString: String?,
    var issueName: String?,
    var issueURL: String?,
    var issueId: String?,
    var thumbPath: String?,
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
) {
    fun type(): BookmarkType? = type

    fun pageNumber(): String? = pageNumber

    fun articleTitle(): String? = title

    fun subtitle(): String? = subTitle

    fun imagePath(): String? = thumbPath

    fun issueName(): String? = issueName
}
