/*
 * Builds a WorkManager worker of the kind chosen by id. Each dependency is pulled from the
 * component that the factory holds, and the lookups happen on every create call, not at
 * construction. The id is fixed when the provider is made.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.teltano.povarenok.core.analytics.AnalyticsFlushWorker;
import com.teltano.povarenok.core.backend.BackendApiClient;
import com.teltano.povarenok.core.backend.BackendDiagnosticsWorker;
import com.teltano.povarenok.core.billing.PurchaseVerificationWorker;
import com.teltano.povarenok.feature.auth.AuthRenewalWorker;
import com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker;

/**
 * Builds one kind of worker with its dependencies from the graph (a worker's assisted factory):
 * 0 analytics flush, 1 auth renewal, 2 backend diagnostics, 3 offline cookbook sync, 4 purchase
 * verification.
 */
public final class SwitchProvider {
    /**
     * Supplies the component whose providers feed each worker's constructor.
     */
    public final ProviderFactory factory;
    /**
     * Selects the worker kind, and only 0 to 4 are handled.
     */
    public final int id;

    public SwitchProvider(ProviderFactory factory, int id) {
        this.factory = factory;
        this.id = id;
    }

    public ListenableWorker create(Context context, WorkerParameters parameters) {
        // The component is read on each create call, so its providers are looked up per worker
        // built.
        CookbookComponent component = factory.component;
        switch (id) {
            case 0:
                return new AnalyticsFlushWorker(context, parameters, (AnalyticsQueueRepository) component.provider2.get(),
                        (AccountSyncManager) component.provider3.get(), (BackendApiClient) component.provider5.get());
            case 1:
                return new AuthRenewalWorker(context, parameters, (AuthSessionManager) component.provider13.get());
            case 2:
                return new BackendDiagnosticsWorker(context, parameters, (AccountSyncManager) component.provider3.get());
            case 3:
                return new CookbookOfflineSyncWorker(context, parameters, (CookbookRepository) component.provider30.get(),
                        component.getOfflineCookbookDao(), (CookbookImageCache) component.provider35.get());
            case 4:
                return new PurchaseVerificationWorker(context, parameters, (PurchaseStore) component.provider37.get(),
                        (BackendSessionStore) component.provider4.get(), (AccountSyncManager) component.provider3.get(),
                        (PremiumAccessManager) component.provider23.get());
            default:
                // Any id outside 0 to 4 fails here at creation time with an AssertionError that
                // carries the id.
                throw new AssertionError(id);
        }
    }
}
