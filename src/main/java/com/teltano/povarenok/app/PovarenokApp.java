package com.teltano.povarenok.app;

import android.app.Application;
import android.os.Build;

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
import unnamed.MeasureUnits;
import unnamed.PremiumAccessLoadCoroutine;
import unnamed.PurchaseVerificationQueue;
import unnamed.SessionCache;
import unnamed.StateDrawableItem;
import unnamed.b70;
import unnamed.bz;
import unnamed.ee2;
import unnamed.f21;
import unnamed.f51;
import unnamed.fd2;
import unnamed.gd2;
import unnamed.ge1;
import unnamed.gi;
import unnamed.ie3;
import unnamed.io1;
import unnamed.it0;
import unnamed.lk1;
import unnamed.lv0;
import unnamed.m12;
import unnamed.mu;
import unnamed.n7;
import unnamed.o12;
import unnamed.o20;
import unnamed.p63;
import unnamed.pb0;
import unnamed.pj0;
import unnamed.pr;
import unnamed.rr2;
import unnamed.rt0;
import unnamed.sc0;
import unnamed.sk1;
import unnamed.te3;
import unnamed.u32;
import unnamed.uw;
import unnamed.uy0;
import unnamed.va;
import unnamed.vu;
import unnamed.x40;
import unnamed.x43;
import unnamed.xf2;
import unnamed.xg2;
import unnamed.y0;
import unnamed.z22;

/**
 * Application entry point. Dependencies are injected into the public fields once, in
 * initDependencies, before any startup work reads them.
 */
public final class PovarenokApp extends Application implements it0, Configuration.Provider, ImageLoaderFactory {
   /**
    * Single holder of the dependency graph; b() delegates to it, so every caller reaches the same
    * graph.
    */
   public final va component = new va(new StateDrawableItem(this));
   public final AtomicBoolean startedFlag = new AtomicBoolean(false);
   public lv0 workerFactory;
   public sc0 authRepository;
   public sc0 analyticsQueue;
   public sc0 purchaseVerificationQueue;
   public o20 applicationScope;
   public AnalyticsTracker analyticsTracker;
   public volatile vu memoryTrimTarget;
   public boolean initialized;

   public PovarenokApp() {
      this.initialized = false;
   }

   /**
    * Of the five lists passed to uw, only the last is filled: f21 on API 28 and later, rt0 below
    * it.
    */
   public u32 createWorkerConfiguration() {
      uy0 builder = new uy0(this);
      ArrayList fetchers = new ArrayList();
      ArrayList decoders = new ArrayList();
      ArrayList emptyList = new ArrayList();
      ArrayList emptyList2 = new ArrayList();
      ArrayList emptyList3 = new ArrayList();
      if (Build.VERSION.SDK_INT >= 28) {
         emptyList3.add(new f21());
      } else {
         emptyList3.add(new rt0());
      }

      builder.g = new uw(z22.H(fetchers), z22.H(decoders), z22.H(emptyList), z22.H(emptyList2), z22.H(emptyList3));
      return builder.f();
   }

   /** WorkManager builds the app's workers through the graph's worker factory. */
   @Override
   public Configuration getWorkManagerConfiguration() {
      this.initDependencies();
      return new Configuration.Builder().setWorkerFactory(this.workerFactory).build();
   }

   @Override
   public ImageLoader newImageLoader() {
      return this.createWorkerConfiguration();
   }

   @Override
   public Object b() {
      return this.component.b();
   }

   /**
    * The initialized flag makes injection run once even if this is called again. super.onCreate()
    * runs on every call, and always after the fields are set.
    */
   public void initDependencies() {
      if (!this.initialized) {
         this.initialized = true;
         CookbookComponent graph = (CookbookComponent)((AppInjector)this.component.b());
         // Result discarded; get() is called only for its effect of resolving the dependency at
         // startup.
         graph.provider0.get();
         // Worker factories keyed by the worker class name.
         x40 workerFactories = new x40(5);
         workerFactories.c(graph.lazyProvider1, "com.teltano.povarenok.core.analytics.AnalyticsFlushWorker");
         workerFactories.c(graph.lazyProvider12, "com.teltano.povarenok.feature.auth.AuthRenewalWorker");
         workerFactories.c(graph.lazyProvider28, "com.teltano.povarenok.core.backend.BackendDiagnosticsWorker");
         workerFactories.c(graph.lazyProvider29, "com.teltano.povarenok.feature.cookbook.sync.CookbookOfflineSyncWorker");
         workerFactories.c(graph.lazyProvider36, "com.teltano.povarenok.core.billing.PurchaseVerificationWorker");
         Map registered = workerFactories.b;
         // An empty registry maps to the shared empty map; otherwise callers get a read-only view
         // of it.
         Map factoryMap = registered.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(registered);
         this.workerFactory = new lv0(factoryMap);
         o12 authSource = graph.provider13;
         sc0 cached;
         // A provider that is already an sc0 is reused as is; any other is wrapped. A null
         // provider fails here with NullPointerException rather than later at get().
         if (authSource instanceof sc0) {
            cached = (sc0)authSource;
         } else {
            Objects.requireNonNull(authSource);
            cached = new sc0(authSource);
         }

         this.authRepository = cached;
         o12 source = graph.provider23;
         if (source instanceof sc0) {
            cached = (sc0)source;
         } else {
            Objects.requireNonNull(source);
            cached = new sc0(source);
         }

         this.analyticsQueue = cached;
         source = graph.provider38;
         if (source instanceof sc0) {
            cached = (sc0)source;
         } else {
            Objects.requireNonNull(source);
            cached = new sc0(source);
         }

         this.purchaseVerificationQueue = cached;
         // Only the scope and the tracker are resolved eagerly; the sc0 fields resolve on their
         // own get() calls later in onCreate.
         this.applicationScope = (o20)graph.provider27.get();
         graph.provider34.get();
         this.analyticsTracker = (AnalyticsTracker)graph.provider39.get();
      }

      super.onCreate();
   }

   @Override
   public void onCreate() {
      this.initDependencies();
      this.registerActivityLifecycleCallbacks(new AppActivityCallbacks(this));
      AnalyticsTracker tracker = this.analyticsTracker;
      // Null means initDependencies did not assign the field. f51.P gets the field name, and throw
      // null keeps this path from continuing if P returns.
      if (tracker == null) {
         f51.P("analyticsTracker");
         throw null;
      }
      tracker.start();
      o20 scope = this.applicationScope;
      if (scope == null) {
         f51.P("applicationScope");
         throw null;
      }
      b70.s(scope, null, null, new AppStartupCoroutine(this, null), 3);

      // Loads the measure unit titles bundled in the assets; a failure is only logged.
      Object loadResult;
      try {
         InputStream stream = this.getAssets().open("measure_units.json");
         Charset charset = pr.a;
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
         String json;
         // On a read failure the reader and the error go to x43.l and the error is rethrown. The
         // outer catch then turns it into an fd2 result.
         try {
            json = xg2.q(reader);
         } catch (Throwable readError) {
            x43.l(reader, readError);
            throw readError;
         }
         reader.close();
         JSONArray units = new JSONArray(json);
         ge1 titles = new ge1();
         int length = units.length();
         // Entries that are not objects, or whose title is empty after rr2.Z, are skipped.
         for (int index = 0; index < length; index++) {
            JSONObject unit = units.optJSONObject(index);
            if (unit != null) {
               String title = rr2.Z(unit.optString("title")).toString();
               if (title.length() != 0) {
                  titles.put(MeasureUnits.normalizeKey(title), title);
               }
            }
         }
         ge1 builtTitles = titles.h();
         // The existing titles are replaced only when at least one title was parsed. An empty or
         // fully skipped file keeps the current map.
         if (!builtTitles.isEmpty()) {
            MeasureUnits.titlesByKey = builtTitles;
            m12.b(new Object[0]);
         }
         loadResult = p63.a;
      } catch (Throwable error) {
         loadResult = new fd2(error);
      }
      // loadResult is p63.a on success or an fd2 holding the error; only the error case reaches
      // m12.i.
      if (gd2.a(loadResult) != null) {
         m12.i(new Object[0]);
      }

      sc0 queueProvider = this.purchaseVerificationQueue;
      if (queueProvider == null) {
         f51.P("purchaseVerificationQueue");
         throw null;
      }
      PurchaseVerificationQueue queue = (PurchaseVerificationQueue)queueProvider.get();
      pb0 requestBuilder = new pb0(PurchaseVerificationWorker.class);
      LinkedHashSet triggers = new LinkedHashSet();
      sk1 networkType = sk1.CONNECTED;
      lk1 networkRequest = new lk1(null);
      Set triggerSet = mu.p1(triggers);
      // The verification work runs only with a connected network.
      bz constraints = new bz(networkRequest, networkType, false, false, false, false, -1L, -1L, triggerSet);
      ((te3)requestBuilder.f_2).j = constraints;
      requestBuilder.i(30L, TimeUnit.SECONDS);
      io1 request = requestBuilder.a();
      // A single unique name with APPEND_OR_REPLACE makes each launch extend the same chain
      // instead of enqueueing a parallel one.
      queue.workManager.a("premium-purchase-verification", pj0.APPEND_OR_REPLACE, request);

      sc0 authProvider = this.authRepository;
      if (authProvider == null) {
         f51.P("authRepository");
         throw null;
      }
      AuthSessionManager auth = (AuthSessionManager)authProvider.get();
      Long renewalAt = auth.getRenewalAt();
      SessionCache scheduler = auth.sessionCache;
      // With a known renewal time the renewal is rescheduled with REPLACE, so only the latest time
      // applies. With no SessionCache nothing is scheduled or cancelled.
      if (renewalAt != null) {
         long renewalAtMillis = renewalAt;
         if (scheduler != null) {
            scheduler.schedule(renewalAtMillis, System.currentTimeMillis(), pj0.REPLACE);
         }
      } else if (scheduler != null) {
         // No renewal time: cancel the pending renewal work.
         ie3 workManager = (ie3)scheduler.workManager;
         xf2 tracer = workManager.b.g;
         // The name must match the one the renewal work is enqueued under, or the cancel has no
         // effect.
         String traceLabel = "CancelWorkByName_".concat("povarenok-auth-renewal");
         n7 executor = workManager.d.a;
         ee2.H(tracer, traceLabel, executor, new gi(2, "povarenok-auth-renewal", workManager));
      }

      o20 scopeAgain = this.applicationScope;
      if (scopeAgain == null) {
         f51.P("applicationScope");
         throw null;
      }
      // Started last, after the verification work and the auth renewal have been queued.
      b70.s(scopeAgain, null, null, new PremiumAccessLoadCoroutine(this, null), 3);
   }

   @Override
   public void onTrimMemory(int level) {
      super.onTrimMemory(level);
      // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, sent when the app's UI leaves the screen.
      if (level == 20) {
         // The volatile field is read once, so the null check and the call see the same value.
         vu target = this.memoryTrimTarget;
         if (target != null) {
            y0.a(this, target);
         }
      }
   }
}
