/*
 * Room turns each query into SQL on `loadSearch`; each read's Single emits one list.
 */
package sg.com.selsadex.appbt.data.db.repo.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Single
import sg.com.selsadex.appbt.model.SearchItem

/** Past searches (table `loadSearch`), each read scoped by username; SearchDao_Impl runs them. */
@Dao
interface SearchDao {
    @Insert
    fun insert(searchItem: SearchItem)

    /**
     * A null username matches no row, because SQL's = is never true against NULL.
     */
    @Query("SELECT * FROM loadSearch WHERE username = :username")
    fun all(username: String?): Single<List<SearchItem>>

    @Query("DELETE FROM loadSearch WHERE username = :username")
    fun clear(username: String?)

    @Query("SELECT * FROM loadSearch WHERE username = :username ORDER BY createdDate DESC LIMIT :maxLimit")
    fun get(username: String?, maxLimit: Int): Single<List<SearchItem>>

    /**
     * GROUP BY leaves one row per query text before the limit applies: with maxLimit 5 and
     * searches "a", "b", "a", at most two rows come back.
     */
    @Query("SELECT * FROM loadSearch WHERE username = :username GROUP BY `query` ORDER BY createdDate DESC LIMIT :maxLimit")
    fun getDistinctQueries(username: String?, maxLimit: Int): Single<List<SearchItem>>
}
