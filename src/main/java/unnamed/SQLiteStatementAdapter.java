/*
 * Wraps an SQLiteStatement, passing it to SqliteStatementBinder and also keeping its own reference
 * in statement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SQLiteStatementAdapter extends SqliteStatementBinder implements Closeable2 {
    public final SQLiteStatement statement;

    public SQLiteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
}
