/*
 * Switching provider: each instance is bound to one switchId, and get builds the object for that
 * id, taking its dependencies from the component's numbered providers and context. Ids 1, 12, 28,
 * 29 and 36 return another SwitchProvider instead of an object, and any unknown id raises
 * AssertionError. The HTTP clients are layered: the base client (id 0) is extended into an
 * interceptor-wrapped client (6) and a cookie-aware client (20), and the cookie jar (15) is loaded
 * from shared preferences. Any throwable raised while building an object is rethrown unchanged,
 * checked ones included.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SerializableCookie;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.teltano.povarenok.core.backend.BackendApiClient;
import com.teltano.povarenok.core.database.PovarenokDatabase;
import com.teltano.povarenok.feature.cookbook.local.OfflineCookbookDatabase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.WorkManager;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;

public final class ProviderFactory implements InstanceProvider {
  /**
   * Supplies the Android context and the numbered providers that each case calls for its
   * dependencies.
   */
  public final CookbookComponent component;

  /**
   * Chooses what get builds; only 0 through 51 are handled.
   */
  public final int switchId;

  public ProviderFactory(final CookbookComponent component, final int switchId) {
    this.component = component;
    this.switchId = switchId;
  }

  @Override
  public final java.lang.Object get() {
    try {
      final CookbookComponent component = this.component;
      final int switchId = this.switchId;
      switch (switchId) {
        case 0: {
          // Base client: 10-second connect and read timeouts, a RetryInterceptor built with 4,
          // then the routing interceptor. Ids 6, 20, 34 and 35 use this client.
          final OkHttpClient.Builder builder = new OkHttpClient.Builder();
          final TimeUnit unit = TimeUnit.SECONDS;
          // The getClass call works only as a null check on the unit.
          unit.getClass();
          builder.connectTimeout(10L, unit);
          builder.readTimeout(10L, unit);
          final RetryInterceptor retryInterceptor = new RetryInterceptor(4);
          builder.addInterceptor(retryInterceptor);
          // With the stand-in setting the site's traffic goes to the stand-ins (stubs/).
          builder.addInterceptor(StandInRouting.interceptor());
          return builder.build();
        }
        case 1: {
          // Returns a nested provider bound to its own switch id 0, not a built object.
          return new SwitchProvider(this, 0);
        }
        case 2: {
          final Context context = component.module.context;
          return new AnalyticsQueueRepository(context);
        }
        case 3: {
          final Context context = component.module.context;
          // The six dependencies come from providers 4, 5, 8, 9, 10 and 11; the matching cases in
          // this switch show how each is built.
          final BackendSessionStore backendSessionStore = (BackendSessionStore) component.provider4.get();
          final BackendApiClient backendApiClient = (BackendApiClient) component.provider5.get();
          final StorageHolder storageHolder = (StorageHolder) component.provider8.get();
          final SyncManager syncManager = (SyncManager) component.provider9.get();
          final LoginFailureStore loginFailureStore = (LoginFailureStore) component.provider10.get();
          final BackendDiagnosticsScheduler backendDiagnosticsScheduler = (BackendDiagnosticsScheduler) component.provider11.get();
          return new AccountSyncManager(context, backendSessionStore, backendApiClient, storageHolder, syncManager, loginFailureStore, backendDiagnosticsScheduler);
        }
        case 4: {
          // Cases 17, 22, 37, 50 and 51 read a static field first, which initializes the class
          // before the constructor call.
          final Context context = component.module.context;
          return new BackendSessionStore(context);
        }
        case 5: {
          // Reading Companion forces BackendApiClient's class to initialize before the constructor
          // runs. The value itself is not used.
          final Object companion = BackendApiClient.Companion;
          // Takes the interceptor-wrapped client from provider 6, not the base client from
          // provider 0.
          final OkHttpClient client = (OkHttpClient) component.provider6.get();
          final GsonParser parser = (GsonParser) component.provider7.get();
          return new BackendApiClient(client, parser);
        }
        case 6: {
          final OkHttpClient baseClient = (OkHttpClient) component.provider0.get();
          baseClient.getClass();
          // newBuilder starts from the base client, so its timeouts and interceptors carry over
          // and RequestInterceptor is added after them.
          final OkHttpClient.Builder builder = baseClient.newBuilder();
          final RequestInterceptor requestInterceptor = new RequestInterceptor();
          builder.addInterceptor(requestInterceptor);
          return builder.build();
        }
        case 7: {
          return new GsonParser();
        }
        case 8: {
          final Context context = component.module.context;
          return new StorageHolder(context);
        }
        case 9: {
          final LoginFailureStore loginFailureStore = (LoginFailureStore) component.provider10.get();
          final BackendSessionStore backendSessionStore = (BackendSessionStore) component.provider4.get();
          return new SyncManager(loginFailureStore, backendSessionStore);
        }
        case 10: {
          final Context context = component.module.context;
          final GsonParser parser = (GsonParser) component.provider7.get();
          return new LoginFailureStore(context, parser);
        }
        case 11: {
          final Context context = component.module.context;
          return new BackendDiagnosticsScheduler(context);
        }
        case 12: {
          return new SwitchProvider(this, 1);
        }
        case 13: {
          // The session manager gets the cookie-aware client twice: directly from provider 20, and
          // inside RequestClient from provider 19, which is also built from provider 20.
          final SessionRepository sessionRepository = (SessionRepository) component.provider14.get();
          final PersistentCookieJar cookieJar = (PersistentCookieJar) component.provider15.get();
          final CookieSync cookieSync = (CookieSync) component.provider17.get();
          final RequestClient client = (RequestClient) component.provider19.get();
          final AccountSyncManager accountSyncManager = (AccountSyncManager) component.provider3.get();
          final SessionEndStore sessionEndStore = (SessionEndStore) component.provider21.get();
          final TelegramCheckoutRepository paymentRepository = (TelegramCheckoutRepository) component.provider22.get();
          final PremiumAccessManager premiumAccessManager = (PremiumAccessManager) component.provider23.get();
          final SessionCache sessionCache = (SessionCache) component.provider25.get();
          final CoroutineScope applicationScope = (CoroutineScope) component.provider27.get();
          final OkHttpClient cookieClient = (OkHttpClient) component.provider20.get();
          return new AuthSessionManager(sessionRepository, cookieJar, cookieSync, client, accountSyncManager, sessionEndStore, paymentRepository, premiumAccessManager, sessionCache, applicationScope, cookieClient);
        }
        case 14: {
          final Context context = component.module.context;
          return new SessionRepository(context);
        }
        case 15: {
          // The cookie jar is built by hand. An empty SetCookieCache is filled from every entry
          // the persistor's preferences hold, and the persistor is kept on the jar.
          final SharedPrefsCookiePersistor persistor = (SharedPrefsCookiePersistor) component.provider16.get();
          persistor.getClass();
          final SetCookieCache cache = new SetCookieCache();
          final PersistentCookieJar persistentCookieJar = new PersistentCookieJar();
          persistentCookieJar.cache = cache;
          persistentCookieJar.persistor = persistor;
          final SharedPreferences preferences = persistor.sharedPreferences;
          // getAll is called twice; the first result only sets the list's starting capacity.
          final int size = preferences.getAll().size();
          final ArrayList cookies = new ArrayList(size);
          for (final Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Every stored value is cast to String, so a preference of any other type throws
            // ClassCastException here and fails the whole get.
            final String encodedCookie = (String) entry.getValue();
            new SerializableCookie();
            // Cookies are stored as hex strings of their serialized form.
            final int length = encodedCookie.length();
            // Each pair of hex digits becomes one byte, high digit first. For example, "4a" gives
            // 4 shifted left by 4 (64) plus 10, which is 74.
            final byte[] bytes = new byte[length / 2];
            {
              int i = 0;
              while (i < length) {
                bytes[i / 2] = (byte) ((Character.digit(encodedCookie.charAt(i), 16) << 4) + Character.digit(encodedCookie.charAt(i + 1), 16));
                i += 2;
              }
            }
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = null;
            Object cookie = null;
            // A cookie that fails to deserialize is logged and skipped, so the other entries still
            // load. The stream is closed whether or not reading succeeded.
            try {
              objectInputStream = new ObjectInputStream(byteArrayInputStream);
              cookie = ((SerializableCookie) objectInputStream.readObject()).cookie;
            } catch (IOException e) {
              Log.d("SerializableCookie", "IOException in decodeCookie", e);
            } catch (ClassNotFoundException e) {
              Log.d("SerializableCookie", "ClassNotFoundException in decodeCookie", e);
            } finally {
              if (objectInputStream != null) {
                try {
                  objectInputStream.close();
                } catch (IOException e) {
                  Log.d("SerializableCookie", "Stream not closed in decodeCookie", e);
                }
              }
            }
            if (cookie != null) {
              cookies.add(cookie);
            }
          }
          // All loaded cookies are added to the cache in one call after the loop.
          cache.addAll(cookies);
          return persistentCookieJar;
        }
        case 16: {
          final Context context = component.module.context;
          return new SharedPrefsCookiePersistor(context);
        }
        case 17: {
          final Object siteOrigins = CookieSync.SITE_ORIGINS;
          final PersistentCookieJar cookieJar = (PersistentCookieJar) component.provider15.get();
          final SessionStore sessionStore = (SessionStore) component.provider18.get();
          return new CookieSync(cookieJar, sessionStore);
        }
        case 18: {
          return new SessionStore();
        }
        case 19: {
          // RequestClient wraps the client from provider 20, which carries the cookie jar set in
          // case 20.
          final OkHttpClient cookieClient = (OkHttpClient) component.provider20.get();
          return new RequestClient(cookieClient);
        }
        case 20: {
          final OkHttpClient baseClient = (OkHttpClient) component.provider0.get();
          final PersistentCookieJar cookieJar = (PersistentCookieJar) component.provider15.get();
          // Both getClass calls work as null checks on the dependencies.
          baseClient.getClass();
          cookieJar.getClass();
          // Starting from the base client keeps its timeouts and interceptors. The jar set here is
          // whatever StandInRouting.cookieJar returns for the persistent jar from provider 15.
          final OkHttpClient.Builder builder = baseClient.newBuilder();
          builder.cookieJar(StandInRouting.cookieJar(cookieJar));
          return builder.build();
        }
        case 21: {
          final Context context = component.module.context;
          return new SessionEndStore(context);
        }
        case 22: {
          final Object properties = TelegramCheckoutRepository.Companion;
          final Context context = component.module.context;
          return new TelegramCheckoutRepository(context);
        }
        case 23: {
          final AccountSyncManager accountSyncManager = (AccountSyncManager) component.provider3.get();
          final BackendSessionStore backendSessionStore = (BackendSessionStore) component.provider4.get();
          final PremiumAccessStore store = (PremiumAccessStore) component.provider24.get();
          return new PremiumAccessManager(accountSyncManager, backendSessionStore, store);
        }
        case 24: {
          final Context context = component.module.context;
          return new PremiumAccessStore(context);
        }
        case 25: {
          final WorkManager clockSource = (WorkManager) component.provider26.get();
          return new SessionCache(clockSource);
        }
        case 26: {
          final Context context = component.module.context;
          // getInstance returns the process-wide WorkManager for the context rather than creating
          // a new one; getClass then checks that it is not null.
          final WorkManager instance = WorkManager.getInstance(context);
          instance.getClass();
          return instance;
        }
        case 27: {
          // A SupervisorJob lets one child coroutine fail without cancelling its siblings or the
          // scope, and passing null gives the job no parent. Work in the scope runs on the Default
          // dispatcher.
          final CompletableJob job = SupervisorKt.SupervisorJob(null);
          return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getDefault()));
        }
        case 28: {
          return new SwitchProvider(this, 2);
        }
        case 29: {
          return new SwitchProvider(this, 3);
        }
        case 30: {
          final RequestClient requestClient = (RequestClient) component.provider19.get();
          final AccountChecker checker = (AccountChecker) component.provider31.get();
          // The offline DAO comes from a component method rather than from a numbered provider.
          final CookbookSyncTasks offlineCookbookDao = component.getOfflineCookbookDao();
          final CookbookPageLoader pageLoader = (CookbookPageLoader) component.provider33.get();
          return new CookbookRepository(requestClient, checker, offlineCookbookDao, pageLoader);
        }
        case 31: {
          // AccountChecker depends on the session manager from provider 13, which pulls in most of
          // the session and cookie graph.
          final AuthSessionManager authSessionManager = (AuthSessionManager) component.provider13.get();
          return new AccountChecker(authSessionManager);
        }
        case 32: {
          final Context context = component.module.context;
          // The offline cookbook database lives in the file cookbook.db. MIGRATION_1_2 is
          // registered so that Room can upgrade a schema-1 file in place.
          final RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, OfflineCookbookDatabase.class, "cookbook.db");
          databaseBuilder.addMigrations(OfflineCookbookDatabase.MIGRATION_1_2);
          return (OfflineCookbookDatabase) databaseBuilder.build();
        }
        case 33: {
          final ConfigManager configManager = (ConfigManager) component.provider34.get();
          return new CookbookPageLoader(configManager);
        }
        case 34: {
          final Context context = component.module.context;
          final OkHttpClient baseClient = (OkHttpClient) component.provider0.get();
          final GsonParser gson = (GsonParser) component.provider7.get();
          final CoroutineScope applicationScope = (CoroutineScope) component.provider27.get();
          return new ConfigManager(context, baseClient, gson, applicationScope);
        }
        case 35: {
          final Context context = component.module.context;
          final OkHttpClient baseClient = (OkHttpClient) component.provider0.get();
          return new CookbookImageCache(context, baseClient);
        }
        case 36: {
          return new SwitchProvider(this, 4);
        }
        case 37: {
          final Object localStorageCompanion = PurchaseStore.Companion;
          final Context context = component.module.context;
          final GsonParser parser = (GsonParser) component.provider7.get();
          return new PurchaseStore(context, parser);
        }
        case 38: {
          final Context context = component.module.context;
          final BackendSessionStore sessionKeyStore = (BackendSessionStore) component.provider4.get();
          final PurchaseStore storage = (PurchaseStore) component.provider37.get();
          return new PurchaseVerificationQueue(context, sessionKeyStore, storage);
        }
        case 39: {
          final AnalyticsQueueRepository repository = (AnalyticsQueueRepository) component.provider2.get();
          final GsonParser gson = (GsonParser) component.provider7.get();
          final CoroutineScope scope = (CoroutineScope) component.provider27.get();
          final Context context = component.module.context;
          return new AnalyticsTracker(repository, gson, scope, context);
        }
        case 40: {
          // The recipe edit repository (43) also depends on the category repository (41), so this
          // object reaches 41 both directly and through 43.
          final CategoryRepository categoryRepository = (CategoryRepository) component.provider41.get();
          final RecipeEditRepository recipeRepository = (RecipeEditRepository) component.provider43.get();
          return new CookbookRepository2(categoryRepository, recipeRepository);
        }
        case 41: {
          final AuthSessionManager authSessionManager = (AuthSessionManager) component.provider13.get();
          final RequestClient requestClient = (RequestClient) component.provider19.get();
          final CookbookPageLoader pageLoader = (CookbookPageLoader) component.provider33.get();
          final CookbookRubricsStore rubricsStore = (CookbookRubricsStore) component.provider42.get();
          final CookbookSyncTasks offlineCookbookDao = component.getOfflineCookbookDao();
          return new CategoryRepository(authSessionManager, requestClient, pageLoader, rubricsStore, offlineCookbookDao);
        }
        case 42: {
          final Context context = component.module.context;
          return new CookbookRubricsStore(context);
        }
        case 43: {
          final AuthSessionManager authSessionManager = (AuthSessionManager) component.provider13.get();
          final RequestClient requestClient = (RequestClient) component.provider19.get();
          final CategoryRepository categoryRepository = (CategoryRepository) component.provider41.get();
          return new RecipeEditRepository(authSessionManager, requestClient, categoryRepository);
        }
        case 44: {
          final Context context = component.module.context;
          return new SmileDisplayPreferences(context);
        }
        case 45: {
          final AuthSessionManager authSessionManager = (AuthSessionManager) component.provider13.get();
          final AccountChecker checker = (AccountChecker) component.provider31.get();
          final WorkManager clockSource = (WorkManager) component.provider26.get();
          final CookbookSyncTasks offlineCookbookDao = component.getOfflineCookbookDao();
          final CookbookImageCache imageCache = (CookbookImageCache) component.provider35.get();
          return new CookbookSyncController(authSessionManager, checker, clockSource, offlineCookbookDao, imageCache);
        }
        case 46: {
          // getClass null-checks the database, and Checks.checkNotNull checks the DAO before it is
          // wrapped.
          final PovarenokDatabase database = (PovarenokDatabase) component.provider47.get();
          database.getClass();
          final RetryHelper dao = database.getViewedRecipeDao();
          Checks.checkNotNull(dao);
          return new ViewedRecipeRepository(dao);
        }
        case 47: {
          final Context context = component.module.context;
          // No migrations are registered on this builder, unlike the one for cookbook.db.
          final RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context, PovarenokDatabase.class, "povarenok.db");
          return (PovarenokDatabase) databaseBuilder.build();
        }
        case 48: {
          final AccountSyncManager accountSyncManager = (AccountSyncManager) component.provider3.get();
          final TelegramCheckoutRepository checkoutRepository = (TelegramCheckoutRepository) component.provider22.get();
          return new PaymentRepository(accountSyncManager, checkoutRepository);
        }
        case 49: {
          final AccountSyncManager accountSyncManager = (AccountSyncManager) component.provider3.get();
          final TributeCheckoutStore checkoutStore = (TributeCheckoutStore) component.provider50.get();
          return new TributeCheckoutService(accountSyncManager, checkoutStore);
        }
        case 50: {
          final Object dataStoreProperties = TributeCheckoutStore.Companion;
          final Context context = component.module.context;
          return new TributeCheckoutStore(context);
        }
        case 51: {
          final RequestClient requestClient = (RequestClient) component.provider19.get();
          // The parsers, CommonUtils (built with 0) and the image validator are created fresh on
          // each call instead of being taken from providers.
          final CommentParser commentParser = new CommentParser();
          final CookbookPageLoader pageLoader = (CookbookPageLoader) component.provider33.get();
          final CommentStatusParser statusParser = new CommentStatusParser();
          final CommonUtils commonUtils = new CommonUtils(0);
          final Object allowedMimeTypes = ImageValidator.ALLOWED_MIME_TYPES;
          final Context context = component.module.context;
          final ImageValidator imageValidator = new ImageValidator(context);
          return new RecipeCommentRepository(requestClient, commentParser, pageLoader, statusParser, commonUtils, imageValidator);
        }
        // Every id outside 0 to 51 ends here, and the id itself becomes the assertion message.
        default: throw new AssertionError(switchId);
      }
    } catch (java.lang.Throwable throwable) {
      // Catches everything from the switch, including the AssertionError, and rethrows the same
      // object unchanged.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends java.lang.Throwable> RuntimeException rethrow(final java.lang.Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable propagates. The declared
    // RuntimeException is never returned; the return type only lets callers write throw
    // rethrow(...).
    throw (T) thrown;
  }
}
