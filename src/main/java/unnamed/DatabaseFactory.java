package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room's database builder entry point under the name the component uses. */
public final class DatabaseFactory {
    private DatabaseFactory() {
    }

    public static <T extends RoomDatabase> DatabaseBuilder databaseBuilder(Context context, Class<T> databaseClass, String name) {
        return new DatabaseBuilder(Room.databaseBuilder(context, databaseClass, name));
    }
}
