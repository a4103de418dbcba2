/*
 * Adapts an SQLiteProgram to the Closeable2 binding interface by forwarding each bind, clear and
 * close call straight to the program.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatementBinder implements Closeable2 {
    public final SQLiteProgram program;

    public SqliteStatementBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void bindText(String value, int index) {
        // A null string fails here with NullPointerException before it reaches the program.
        // bindText takes the value first and the index second, unlike the other bind methods.
        value.getClass();
        program.bindString(index, value);
    }

    @Override
    public final void close() {
        program.close();
    }

    @Override
    public final void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void clearBindings() {
        program.clearBindings();
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }
}
