/*
 * Invoking it passes the stored a50 list and the given m50 to c83.a.a.
 */
package unnamed

class MigrationsRunner(private val migrations: List<a50>) {
    suspend operator fun invoke(db: m50) {
        c83.a.a(migrations, db)
    }
}
