package com.valtalia.bookmark

import androidx.room.TypeConverter
import com.valtalia.bookmark.data.BookmarkType

/** Stores a BookmarkType by its name ('PAGE'/'ARTICLE'), as MIGRATION_1_2 writes it. */
class BookmarkConverters {
    @TypeConverter
    fun fromType(type: BookmarkType?): String? = type?.name

    @TypeConverter
    fun toType(name: String?): BookmarkType? = name?.let { BookmarkType.valueOf(it) }
}
