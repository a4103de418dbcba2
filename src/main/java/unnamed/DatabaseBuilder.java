package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/** Room's database builder with the calls the component makes. */
public final class DatabaseBuilder {
    private final RoomDatabase.Builder<? extends RoomDatabase> builder;

    DatabaseBuilder(RoomDatabase.Builder<? extends RoomDatabase> builder) {
        this.builder = builder;
    }

    public DatabaseBuilder addMigrations(Migration... migrations) {
        builder.addMigrations(migrations);
        return this;
    }

    public RoomDatabase build() {
        return builder.build();
    }
}
