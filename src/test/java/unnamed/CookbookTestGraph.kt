/*
 * Assembles the cookbook data layer outside the app. It includes HTTP clients routed through
 * StandInRouting, and one cookie jar shared by the cookie client and the session manager. It also
 * holds the account and session objects, a Room database, and the page loader, repositories and
 * stores built on them. Kotlin runs the init block and the property initializers in declaration
 * order, so each value can use those declared above it. The init block runs first, installing
 * AndroidKeyStoreStandIn and a test WorkManager.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.feature.cookbook.local.OfflineCookbookDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The cookbook layer built with ProviderFactory's constructors and inputs (case numbers in the
 * comments). [siteHook] lets a test change the site's answers before they reach the stand-in.
 */
class CookbookTestGraph(val context: Context, siteHook: Interceptor? = null) {
    init {
        standins.AndroidKeyStoreStandIn.install()
        // This must run before the WorkManager.getInstance call in the session below, which throws
        // when WorkManager has not been initialized.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    private val gson = GsonParser() // 7
    /**
     * The cookie client and the backend client are built from base through newBuilder, so they
     * keep its 10-second timeouts, RetryInterceptor and routing interceptor. The page loader and
     * the image cache use base directly.
     */
    val base: OkHttpClient = OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS)
        .addInterceptor(RetryInterceptor(4)).addInterceptor(StandInRouting.interceptor()).build() // 0
    private val jar = PersistentCookieJar().apply { cache = SetCookieCache(); persistor = SharedPrefsCookiePersistor(context) } // 15, 16
    /**
     * siteHook is the last application interceptor added, so it runs closest to the network and
     * sees each response before RetryInterceptor and the routing interceptor do.
     */
    private val cookieClient = base.newBuilder().cookieJar(StandInRouting.cookieJar(jar))
        .apply { if (siteHook != null) addInterceptor(siteHook) }.build() // 20
    val client = RequestClient(cookieClient) // 19
    private val backendStore = BackendSessionStore(context) // 4
    private val failures = LoginFailureStore(context, gson) // 10
    /**
     * The backend client adds RequestInterceptor to base but has no cookie jar, unlike
     * cookieClient.
     */
    private val accounts = AccountSyncManager(
        context, backendStore, BackendApiClient(base.newBuilder().addInterceptor(RequestInterceptor()).build(), gson),
        Any(), SyncManager(failures, backendStore), failures, BackendDiagnosticsScheduler(context),
    ) // 3, 5, 6, 9, 11 (the storage holder of case 8 is not used)
    /**
     * The jar passed here is the same instance wrapped into cookieClient's cookie jar, so the
     * session manager and the request client work from the same cookie store.
     */
    val session = AuthSessionManager(
        SessionRepository(context), jar, CookieSync(jar, SessionStore()), client, accounts, SessionEndStore(context),
        TelegramCheckoutRepository(context), PremiumAccessManager(accounts, backendStore, PremiumAccessStore(context)),
        SessionCache(WorkManager.getInstance(context)), CoroutineScope(SupervisorJob() + Dispatchers.Default), cookieClient,
    ) // 13, 14, 17, 18, 21-27
    val checker = AccountChecker(session) // 31
    /**
     * The database is a file named cookbook.db, unlike HomeListTest's in-memory one. MIGRATION_1_2
     * lets a version-1 file be opened.
     */
    val database: OfflineCookbookDatabase = Room.databaseBuilder(context, OfflineCookbookDatabase::class.java, "cookbook.db")
        .addMigrations(OfflineCookbookDatabase.MIGRATION_1_2).build() // 32
    val dao: CookbookSyncTasks = database.getRecipeDao()
    val loader = CookbookPageLoader(ConfigManager(context, base, gson, CoroutineScope(SupervisorJob() + Dispatchers.Default))) // 33, 34
    val cookbook = CookbookRepository(client, checker, dao, loader) // 30
    val images = CookbookImageCache(context, base) // 35
    val rubricsStore = CookbookRubricsStore(context) // 42
    val categories = CategoryRepository(session, client, loader, rubricsStore, dao) // 41
    val edits = RecipeEditRepository(session, client, categories) // 43
    val cookbookRubrics = CookbookRepository2(categories, edits) // 40
}
