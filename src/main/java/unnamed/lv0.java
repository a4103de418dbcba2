package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

/**
 * WorkManager's worker factory for the app's workers (Hilt's worker factory): the factory
 * registered under the worker's class name builds it; any other class is left to WorkManager's
 * default factory.
 */
public final class lv0 extends WorkerFactory {
    public final Map factories;

    public lv0(Map factories) {
        this.factories = factories;
    }

    @Override
    public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters parameters) {
        Provider provider = (Provider) factories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        return ((SwitchProvider) provider.get()).create(context, parameters);
    }
}
