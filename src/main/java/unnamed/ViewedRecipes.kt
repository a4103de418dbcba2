package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** A row of viewed_recipes: [id] is the recipe's URL, [details] its image URL. */
data class CacheEntity(
    val id: String,
    val title: String?,
    val details: String?,
    val viewedAt: Long,
)

/** The viewed-recipes DAO of PovarenokDatabase; [dispatcher] is the database it runs on. */
class EntityCleaner(@JvmField val dispatcher: RoomDatabase) : RetryHelper {

    /** Stores the view, replacing an earlier view of the same recipe. */
    fun cleanEntity(connection: SqlConnection, entity: CacheEntity) {
        connection.prepare("INSERT OR REPLACE INTO viewed_recipes (url, title, imageUrl, viewedAt) VALUES (?, ?, ?, ?)").use {
            it.bindText(entity.id, 1)
            if (entity.title == null) it.bindNull(2) else it.bindText(entity.title, 2)
            if (entity.details == null) it.bindNull(3) else it.bindText(entity.details, 3)
            it.bindLong(4, entity.viewedAt)
            it.step()
        }
    }

    override fun retryAfter(connection: SqlConnection, keep: Int) {
        connection.prepare(
            "DELETE FROM viewed_recipes WHERE url NOT IN (SELECT url FROM viewed_recipes ORDER BY viewedAt DESC LIMIT ?)"
        ).use {
            it.bindLong(1, keep.toLong())
            it.step()
        }
    }

    override fun observeViewed(): Flow<List<CacheEntity>> =
        CoroutinesRoom.createFlow(dispatcher, false, arrayOf("viewed_recipes"), Callable {
            SqlConnection(dispatcher.openHelper.writableDatabase)
                .prepare("SELECT * FROM viewed_recipes ORDER BY viewedAt DESC").use {
                    val url = ColumnLookup.columnIndex(it, "url")
                    val title = ColumnLookup.columnIndex(it, "title")
                    val imageUrl = ColumnLookup.columnIndex(it, "imageUrl")
                    val viewedAt = ColumnLookup.columnIndex(it, "viewedAt")
                    val rows = ArrayList<CacheEntity>()
                    while (it.step()) {
                        rows.add(
                            CacheEntity(
                                it.getText(url),
                                if (it.isNull(title)) null else it.getText(title),
                                if (it.isNull(imageUrl)) null else it.getText(imageUrl),
                                it.getLong(viewedAt),
                            )
                        )
                    }
                    rows
                }
        })
}

/** The last-viewed list: records recipe views and serves the recent ones. */
class ViewedRecipeRepository(private val dao: RetryHelper) {

    val viewedRecipes: Flow<List<CacheEntity>> = dao.observeViewed()

    suspend fun recordView(entity: CacheEntity) = dao.runWithRetries(entity, KEEP)

    companion object {
        /** How many recent views are kept. */
        const val KEEP = 100
    }
}
