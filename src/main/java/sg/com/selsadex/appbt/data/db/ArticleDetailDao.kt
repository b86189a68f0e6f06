package sg.com.selsadex.appbt.data.db

import androidx.room.Dao

/** DAO of the `article_details` table; no query of the app reads or writes it yet. */
@Dao
interface ArticleDetailDao
