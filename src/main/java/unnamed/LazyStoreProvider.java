/*
 * Lazily builds one data store per provider the first time it is read through a Context. It uses
 * double-checked locking on a volatile field, so later reads skip the lock. The store is put
 * together from a DataSource, the produced migrations, a corruption handler and the given
 * coroutine scope, then wrapped twice in StateDrawableItem.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import java.util.List;

public final class LazyStoreProvider implements ReadOnlyProperty {
    public volatile StateDrawableItem instance;
    public final String fileName;
    public final StateDrawableItem serializer;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock;

    public LazyStoreProvider(String fileName, StateDrawableItem serializer, Function1 produceMigrations, CoroutineScope scope) {
        this.fileName = fileName;
        this.serializer = serializer;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    public final StateDrawableItem getValue(Object thisRef, Property property) {
        Context context = (Context) thisRef;
        StateDrawableItem stateLay = this.instance;
        // The fast path returns an already built instance without locking. The second null check
        // inside the lock keeps two racing threads from building two stores.
        if (stateLay == null) {
            StateDrawableItem stateLay2;
            synchronized (this.lock) {
                if (this.instance == null) {
                    // Only the application context is passed on, never the Context the property
                    // was read from.
                    Context applicationContext = context.getApplicationContext();
                    CorruptionHandler confApplier = this.serializer;
                    List migrations = (List) this.produceMigrations.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    TaskRunnable task = new TaskRunnable(9, applicationContext, this);
                    DataSource dataSource = new DataSource(new BlockLambda(22, task));
                    // The serializer field serves as the corruption handler; when it is null, a
                    // default IndexedLambda(26) is used instead.
                    CorruptionHandler handler = confApplier == null ? new IndexedLambda(26) : confApplier;
                    // All produced migrations run through one MigrationsRunner.
                    List migrationsList = Singletons.singletonList(new MigrationsRunner(migrations, null));
                    CacheVersionSource source = new CacheVersionSource(dataSource, migrationsList, handler, scope);
                    StateDrawableItem dataStore = new StateDrawableItem(source);
                    this.instance = new StateDrawableItem(dataStore);
                }

                stateLay2 = this.instance;
            }

            return stateLay2;
        } else {
            return stateLay;
        }
    }
}
