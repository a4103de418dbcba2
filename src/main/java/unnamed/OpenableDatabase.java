/*
 * Builds each app database's SQLite open helper from the OpenDelegate the subclass supplies, and
 * receives that delegate's create and open events. On open it keeps the connection, starts
 * invalidation tracking and runs the registered callbacks. clearAllTables reads the table names
 * from sqlite_master instead of using a fixed list, so it empties whatever tables the file holds.
 * The static helpers turn KClass entries in the generated converter maps into Java classes.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Room 2.6 plumbing shared by the app's databases: the schema is opened through the database's
 * {@link OpenDelegate}, and invalidation tracking starts when the file opens.
 */
public abstract class OpenableDatabase extends RoomDatabase {

    /**
     * Called from createOpenHelper; the delegate's version and hashes decide how Room checks the
     * file.
     */
    protected abstract OpenDelegate openDelegate();

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        OpenDelegate delegate = openDelegate();
        // Both hashes come from the same delegate whose create and open events this helper
        // forwards.
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, delegate.identityHash, delegate.legacyIdentityHash);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    final void onCreated(SupportSQLiteDatabase db) {
        // A database built without callbacks skips this loop because of the null check.
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onCreate(db);
            }
        }
    }

    final void onOpened(SupportSQLiteDatabase db) {
        // The opened connection is stored before tracking starts and before callbacks run, so both
        // work against it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    /** Empties every table of the schema in one transaction. */
    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes below block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // room_master_table is left out so the stored identity hash survives, along with SQLite's
        // own tables and android_metadata.
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // All names are read before the transaction starts, so the deletes commit together or not
        // at all.
        beginTransaction();
        try {
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** The generated maps name classes as KClass; Room 2.6 reads Java classes. */
    static Class<?> javaClass(Object type) {
        // A value that is neither a KClass nor a Class fails here with ClassCastException.
        return type instanceof KClass ? JvmClassMappingKt.getJavaClass((KClass) type) : (Class<?>) type;
    }

    static Set javaClasses(Collection types) {
        // LinkedHashSet keeps the first-seen order and drops repeats, so a KClass and its own Java
        // class collapse to one entry.
        Set result = new LinkedHashSet();
        for (Object type : types) {
            result.add(javaClass(type));
        }
        return result;
    }

    static Map<Class<?>, List<Class<?>>> typeConverters(Map daoConverters) {
        Map<Class<?>, List<Class<?>>> result = new LinkedHashMap<>();
        for (Object entry : daoConverters.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Each list passes through javaClasses before being copied, so duplicate converter
            // classes appear only once.
            result.put(javaClass(e.getKey()), new ArrayList(javaClasses((Collection) e.getValue())));
        }
        return result;
    }
}
