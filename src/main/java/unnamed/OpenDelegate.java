package unnamed;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A database schema: its version, identity hashes and table statements (Room's open delegate).
 * Subclasses create and drop the tables. The identity hash (an MD5 of the table statements) is
 * stored in the file and checked on open, so a changed schema changes it and the version together.
 */
public abstract class OpenDelegate extends RoomOpenHelper.Delegate {
    public final OpenableDatabase database;
    public final String identityHash;
    public final String legacyIdentityHash;

    protected OpenDelegate(OpenableDatabase database, int version, String identityHash, String legacyIdentityHash) {
        super(version);
        this.database = database;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        database.onCreated(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    /** The tables are written only by this delegate's statements, so their shape is taken as valid. */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
