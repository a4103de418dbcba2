/*
 * Describes one migration step from startVersion to endVersion. Subclasses must override a migrate
 * method, because both defaults throw MigrationException.
 */
package unnamed;

public abstract class Migration {
  public final int startVersion;
  public final int endVersion;

  public Migration(final int i, final int i2) {
    this.startVersion = i;
    this.endVersion = i2;
  }

  public void migrate2(final SqliteDatabaseHandle sqliteDatabaseHandle) {
    throw new MigrationException("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
  }

  public void migrateConnection(final SqliteConnectionHandle sqliteConnectionHandle) {
    // Only a DriverConnection can be unwrapped and passed to migrate2; any other handle, or null,
    // throws here.
    if (!(sqliteConnectionHandle instanceof DriverConnection)) {
      throw new MigrationException("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
    }
    migrate2(((DriverConnection) sqliteConnectionHandle).connection);
  }
}
