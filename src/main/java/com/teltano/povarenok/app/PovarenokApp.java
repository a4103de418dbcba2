/*
 * Starts the app: onCreate first runs initDependencies, which takes the dependency graph from
 * component, registers worker factories under worker class names, and stores lazy handles, the
 * coroutine scope and the analytics tracker in fields. onCreate then starts the tracker and
 * launches two coroutines on the application scope. Between them it loads measure unit titles from
 * assets, enqueues purchase verification work, and schedules or cancels auth renewal. The late-set
 * fields are null before initDependencies, so onCreate checks each one before use and throws on
 * null. The class also gives WorkManager its configuration and Coil its image loader, and forwards
 * UI-hidden trim events to memoryTrimTarget.
 */
package com.teltano.povarenok.app;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Build;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import javax.inject.Provider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import androidx.work.Configuration;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import com.teltano.povarenok.core.billing.PurchaseVerificationWorker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppActivityCallbacks;
import unnamed.AppInjector;
import unnamed.AppStartupCoroutine;
import unnamed.AuthSessionManager;
import unnamed.CookbookComponent;
import unnamed.CoroutineUtils;
import unnamed.MeasureUnits;
import unnamed.PremiumAccessLoadCoroutine;
import unnamed.PurchaseVerificationQueue;
import unnamed.SessionCache;
import unnamed.StateDrawableItem;
import unnamed.it0;
import unnamed.lv0;
import unnamed.m12;
import unnamed.va;

public final class PovarenokApp extends Application implements it0, Configuration.Provider, ImageLoaderFactory {
   /**
    * b() hands back whatever component.b() returns; initDependencies casts that same result to
    * AppInjector and then to CookbookComponent.
    */
   public final va component = new va(new StateDrawableItem(this));
   public final AtomicBoolean startedFlag = new AtomicBoolean(false);
   public lv0 workerFactory;
   public dagger.Lazy authRepository;
   public dagger.Lazy analyticsQueue;
   public dagger.Lazy purchaseVerificationQueue;
   public CoroutineScope applicationScope;
   public AnalyticsTracker analyticsTracker;
   /**
    * Volatile so that onTrimMemory sees a target set from any thread; while it is null, trim
    * events are not forwarded.
    */
   public volatile ComponentCallbacks2 memoryTrimTarget;
   /**
    * Guard that makes the body of initDependencies run at most once, even if the method is called
    * again.
    */
   public boolean initialized;

   public PovarenokApp() {
      this.initialized = false;
   }

   /**
    * Builds a new Coil ImageLoader on each call with a single decoder factory chosen by platform
    * level: API 28 and up gets ImageDecoderDecoder, and anything lower, for example API 27, gets
    * GifDecoder. Only the first entry of emptyList3 is registered in the component registry.
    */
   public ImageLoader createWorkerConfiguration() {
      ImageLoader.Builder builder = new ImageLoader.Builder(this);
      ArrayList fetchers = new ArrayList();
      ArrayList decoders = new ArrayList();
      ArrayList emptyList = new ArrayList();
      ArrayList emptyList2 = new ArrayList();
      ArrayList emptyList3 = new ArrayList();
      if (Build.VERSION.SDK_INT >= 28) {
         emptyList3.add(new ImageDecoderDecoder.Factory());
      } else {
         emptyList3.add(new GifDecoder.Factory());
      }

      builder.components(new ComponentRegistry.Builder().add((coil.decode.Decoder.Factory) emptyList3.get(0)).build());
      return builder.build();
   }

   /** WorkManager builds the app's workers through the graph's worker factory. */
   @Override
   public Configuration getWorkManagerConfiguration() {
      // workerFactory stays null until initDependencies has run.
      return new Configuration.Builder().setWorkerFactory(this.workerFactory).build();
   }

   @Override
   public ImageLoader newImageLoader() {
      // Coil calls this to get its loader; it delegates to createWorkerConfiguration, so no loader
      // is cached here.
      return this.createWorkerConfiguration();
   }

   @Override
   public Object b() {
      return this.component.b();
   }

   /**
    * Fills the late-set fields from the dependency graph on the first call only. super.onCreate
    * sits outside the guard and runs at the end of every call, so onCreate reaches the superclass
    * through here.
    */
   public void initDependencies() {
      if (!this.initialized) {
         this.initialized = true;
         CookbookComponent graph = (CookbookComponent)((AppInjector)this.component.b());
         // The returned instance is discarded; calling get only forces it to be built now.
         graph.provider0.get();
         // Worker factories keyed by the worker class name.
         MapBuilder workerFactories = MapBuilder.newMapBuilder(5);
         workerFactories.put("com.teltano.povarenok.core.analytics.AnalyticsFlushWorker", graph.lazyProvider1);
         workerFactories.put("com.teltano.povarenok.feature.auth.AuthRenewalWorker", graph.lazyProvider12);
         workerFactories.put("com.teltano.povarenok.core.backend.BackendDiagnosticsWorker", graph.lazyProvider28);
         workerFactories.put("com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker", graph.lazyProvider29);
         workerFactories.put("com.teltano.povarenok.core.billing.PurchaseVerificationWorker", graph.lazyProvider36);
         Map registered = workerFactories.build();
         // An empty registry becomes Collections.EMPTY_MAP; otherwise lv0 gets a read-only view of
         // the built map.
         Map factoryMap = registered.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(registered);
         this.workerFactory = new lv0(factoryMap);
         Provider authSource = graph.provider13;
         dagger.Lazy cached;
         // A DoubleCheck provider already builds its value once, so it is reused as the Lazy. Any
         // other provider is wrapped with DoubleCheck.lazy, so get returns the same instance each
         // time. The same choice is made for provider23 and provider38 below.
         if (authSource instanceof DoubleCheck) {
            cached = (DoubleCheck)authSource;
         } else {
            Objects.requireNonNull(authSource);
            cached = DoubleCheck.lazy(authSource);
         }

         this.authRepository = cached;
         Provider source = graph.provider23;
         if (source instanceof DoubleCheck) {
            cached = (DoubleCheck)source;
         } else {
            Objects.requireNonNull(source);
            cached = DoubleCheck.lazy(source);
         }

         this.analyticsQueue = cached;
         source = graph.provider38;
         if (source instanceof DoubleCheck) {
            cached = (DoubleCheck)source;
         } else {
            Objects.requireNonNull(source);
            cached = DoubleCheck.lazy(source);
         }

         this.purchaseVerificationQueue = cached;
         // Unlike the three lazy handles above, the scope is fetched eagerly. provider34 is
         // fetched only so that its instance gets built.
         this.applicationScope = (CoroutineScope)graph.provider27.get();
         graph.provider34.get();
         this.analyticsTracker = (AnalyticsTracker)graph.provider39.get();
      }

      super.onCreate();
   }

   @Override
   public void onCreate() {
      // Must run first, because every field read below is assigned there and a null field throws.
      this.initDependencies();
      this.registerActivityLifecycleCallbacks(new AppActivityCallbacks(this));
      AnalyticsTracker tracker = this.analyticsTracker;
      // Null means initDependencies did not assign the field. The Intrinsics call gets the field
      // name, and throw null keeps this path from continuing if it returns.
      if (tracker == null) {
         Intrinsics.throwUninitializedPropertyAccessException("analyticsTracker");
         throw null;
      }
      tracker.start();
      CoroutineScope scope = this.applicationScope;
      if (scope == null) {
         Intrinsics.throwUninitializedPropertyAccessException("applicationScope");
         throw null;
      }
      CoroutineUtils.launch(scope, null, null, new AppStartupCoroutine(this, null), 3);

      // Loads the measure unit titles bundled in the assets; a failure is only logged.
      Object loadResult;
      try {
         // open throws if the asset is missing, and that failure is caught below like any parse
         // error.
         InputStream stream = this.getAssets().open("measure_units.json");
         Charset charset = Charsets.UTF_8;
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
         String json;
         // On a read failure the reader is closed with the error, which is rethrown. The outer
         // catch then turns it into a Result.Failure.
         try {
            json = TextStreamsKt.readText(reader);
         } catch (Throwable readError) {
            CloseableKt.closeFinally(reader, readError);
            throw readError;
         }
         reader.close();
         JSONArray units = new JSONArray(json);
         Map titles = kotlin.collections.MapsKt.createMapBuilder();
         int length = units.length();
         // Entries that are not objects, or whose title is empty once trimmed, are skipped.
         for (int index = 0; index < length; index++) {
            JSONObject unit = units.optJSONObject(index);
            if (unit != null) {
               String title = StringsKt.trim(unit.optString("title")).toString();
               if (title.length() != 0) {
                  // Titles with the same normalized key overwrite each other, so the last one in
                  // the array wins; for example, two entries whose titles normalize alike leave
                  // only the second.
                  titles.put(MeasureUnits.normalizeKey(title), title);
               }
            }
         }
         Map builtTitles = kotlin.collections.MapsKt.build(titles);
         // An empty result leaves the previous MeasureUnits.titlesByKey in place and skips m12.b.
         if (!builtTitles.isEmpty()) {
            MeasureUnits.titlesByKey = builtTitles;
            m12.b(new Object[0]);
         }
         loadResult = Unit.INSTANCE;
      } catch (Throwable error) {
         loadResult = ResultKt.createFailure(error);
      }
      // loadResult is Unit on success or a Result.Failure holding the error; only the error case
      // reaches m12.i.
      if (loadResult instanceof kotlin.Result.Failure) {
         m12.i(new Object[0]);
      }

      dagger.Lazy queueProvider = this.purchaseVerificationQueue;
      if (queueProvider == null) {
         Intrinsics.throwUninitializedPropertyAccessException("purchaseVerificationQueue");
         throw null;
      }
      PurchaseVerificationQueue queue = (PurchaseVerificationQueue)queueProvider.get();
      // Verification runs at least 30 seconds after launch and only with a connected network; the
      // other boolean constraints are false and the trigger set is empty.
      OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PurchaseVerificationWorker.class);
      LinkedHashSet triggers = new LinkedHashSet();
      NetworkType networkType = NetworkType.CONNECTED;
      Set triggerSet = CollectionsKt.toSet(triggers);
      Constraints constraints = new Constraints(networkType, false, false, false, false, -1L, -1L, triggerSet);
      requestBuilder.setConstraints(constraints);
      requestBuilder.setInitialDelay(30L, TimeUnit.SECONDS);
      OneTimeWorkRequest request = requestBuilder.build();
      // Under APPEND_OR_REPLACE each launch appends this request to an existing unique chain named
      // premium-purchase-verification, or starts a new chain if that one failed or was cancelled.
      queue.workManager.enqueueUniqueWork("premium-purchase-verification", ExistingWorkPolicy.APPEND_OR_REPLACE, request);

      dagger.Lazy authProvider = this.authRepository;
      if (authProvider == null) {
         Intrinsics.throwUninitializedPropertyAccessException("authRepository");
         throw null;
      }
      AuthSessionManager auth = (AuthSessionManager)authProvider.get();
      // A stored renewal time reschedules the renewal work with REPLACE against the current clock.
      // No time cancels it, and a null sessionCache skips both.
      Long renewalAt = auth.getRenewalAt();
      SessionCache scheduler = auth.sessionCache;
      if (renewalAt != null) {
         long renewalAtMillis = renewalAt;
         if (scheduler != null) {
            scheduler.schedule(renewalAtMillis, System.currentTimeMillis(), ExistingWorkPolicy.REPLACE);
         }
      } else if (scheduler != null) {
         // No renewal time: cancel the pending renewal work.
         WorkManager workManager = (WorkManager)scheduler.workManager;
         workManager.cancelUniqueWork("povarenok-auth-renewal");
      }

      CoroutineScope scopeAgain = this.applicationScope;
      if (scopeAgain == null) {
         Intrinsics.throwUninitializedPropertyAccessException("applicationScope");
         throw null;
      }
      // Uses the same scope as AppStartupCoroutine, which was launched earlier in this method.
      CoroutineUtils.launch(scopeAgain, null, null, new PremiumAccessLoadCoroutine(this, null), 3);
   }

   @Override
   public void onTrimMemory(int level) {
      super.onTrimMemory(level);
      // Sent when the app's UI leaves the screen.
      if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
         ComponentCallbacks2 target = this.memoryTrimTarget;
         if (target != null) {
            // Only TRIM_MEMORY_UI_HIDDEN is forwarded; every other level stops at the superclass
            // handler.
            target.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
         }
      }
   }
}
