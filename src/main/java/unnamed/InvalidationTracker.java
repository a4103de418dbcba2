/*
 * Wires an ObservedTableTracker to the database's tables, views and shadow tables, and hands it a
 * function reference to notifyInvalidatedObservers. It then sets the tracker's onInvalidated
 * callback to a lambda over this instance, and refresh forwards to the tracker.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class InvalidationTracker {

    public final Database database;
    public final ObservedTableTracker tracker;
    public final LinkedHashMap tableIdMap;
    public final ReentrantLock lock;
    public final ActionRunnable invalidateAction;
    public final ActionRunnable refreshAction;
    public final Object monitor;

    public InvalidationTracker(Database database, LinkedHashMap tablesMap, LinkedHashMap viewsMap, String... tableNames) {
        this.database = database;
        tracker = new ObservedTableTracker(database, tablesMap, viewsMap, tableNames, database.shadowTables, new Loader(1, this, InvalidationTracker.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 3));
        tableIdMap = new LinkedHashMap();
        lock = new ReentrantLock();
        int i = 15;
        invalidateAction = new ActionRunnable(i, this);
        i = 16;
        refreshAction = new ActionRunnable(i, this);
        Collections.newSetFromMap(new IdentityHashMap()).getClass();
        monitor = new Object();
        tracker.onInvalidated = new BlockLambda(12, this);
    }

    public final Object refresh(ContinuationImpl continuation) {
        Object obj = tracker.refreshTables(continuation);
        // Keeps the coroutine convention: when the tracker's refresh suspends, the
        // COROUTINE_SUSPENDED marker is passed up unchanged; otherwise the call has completed and
        // Unit is returned.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return UnitSingleton.INSTANCE;
    }
}
