/*
 * Shows the splash layout, starts the app's startup work, and then hands off to MainActivity.
 * onCreate must call initComponent first, because that is where Activity.onCreate runs and the
 * component container learns its host exists. It then inflates and checks the layout, builds the
 * startup OnceRunner around an update checker, and launches SplashStartupCoroutine in the
 * lifecycle scope. The two activity-result launchers report back through SplashResultCallback.
 * logResult turns a result code into logging and, for codes other than OK, calls navigateToMain,
 * which forwards the launch intent and finishes this activity.
 */
package com.teltano.povarenok.feature.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.main.MainActivity;

import java.util.Objects;
import kotlin.text.StringsKt;

import unnamed.SplashLazyProvider;
import unnamed.UpdateConfig;
import unnamed.CoroutineUtils;
import unnamed.UpdateChecker;
import unnamed.SplashStartupCoroutine;
import unnamed.InjectionListener;
import unnamed.Singletons;
import unnamed.ViewModelFactory;
import unnamed.Failures;
import unnamed.AppLog;
import unnamed.CoroutineDispatcherHolder;
import unnamed.ElementSelector;
import androidx.core.view.WindowCompat;
import unnamed.SplashViewModel;
import unnamed.ImageRepository;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.DecorHost;
import unnamed.GeneratedComponentHolder;
import unnamed.ActivityComponents;
import unnamed.SplashBinding;
import unnamed.VersionStore;
import unnamed.UpdateChecker2;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelLazy;
import unnamed.OnceRunner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.EdgeToEdge;
import unnamed.SplashResultCallback;
import unnamed.SplashExitListener;

public class SplashEntryActivity extends CoroutineDispatcherHolder implements GeneratedComponentHolder {
    public static final int STABLE;
    public volatile ActivityComponents componentManager;
    public SplashBinding binding;
    public OnceRunner startupInitializer;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Holds SplashViewModel lazily. Following the androidx ViewModelLazy constructor, the
     * providers act as store producer (index 1), factory producer (index 0) and extras producer
     * (index 2).
     */
    public final ViewModelLazy viewModel;
    public final ActivityResultLauncher<Intent> permissionLauncher;
    public final ActivityResultLauncher settingsLauncher;
    public final DecorHost performanceTrace;

    static {
        STABLE = 0;
    }

    public SplashEntryActivity() {
        addOnContextAvailableListener(new InjectionListener(this, 7));
        SplashLazyProvider defaultProvider = new SplashLazyProvider(this, 0);
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(SplashViewModel.class),
                new SplashLazyProvider(this, 1),
                defaultProvider,
                new SplashLazyProvider(this, 2));
        // Both launchers are registered in the constructor, since registerForActivityResult must
        // be called before the activity reaches STARTED.
        ActivityResultContracts.StartActivityForResult permissionContract = new ActivityResultContracts.StartActivityForResult();
        this.permissionLauncher = registerForActivityResult(
                permissionContract,
                new SplashResultCallback(this, 0));
        ActivityResultContracts.StartIntentSenderForResult settingsContract = new ActivityResultContracts.StartIntentSenderForResult();
        this.settingsLauncher = registerForActivityResult(
                settingsContract,
                new SplashResultCallback(this, 1));
        this.performanceTrace = new DecorHost(this, 4);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponents componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // start() here and stop() below bracket the setup work up to creating the startup runner.
        performanceTrace.start();
        // initComponent is the call that runs super.onCreate. Without it Android throws
        // SuperNotCalledException, and it has to come before setContentView and the launch below.
        initComponent(savedInstanceState);

        // Edge-to-edge setup
        EdgeToEdge.enable(this);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Inflate splash screen layout
        View contentView = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // missingId follows each lookup, so the failure message names the first absent view. Only
        // the logo goes into the binding; the progress indicator and status text are only checked
        // for presence.
        int missingId = R.id.splashLogo;
        ImageView splashLogo = (ImageView) ElementSelector.findChildViewById(contentView, R.id.splashLogo);
        if (splashLogo != null) {
            missingId = R.id.splashProgress;
            if ((CircularProgressIndicator) ElementSelector.findChildViewById(contentView,
                    R.id.splashProgress) != null) {
                missingId = R.id.splashStatusText;
                if ((TextView) ElementSelector.findChildViewById(contentView, R.id.splashStatusText) != null) {
                    binding = new SplashBinding((ConstraintLayout) contentView, splashLogo);

                    // Use the theme's animated splash icon on Android 12+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        TypedValue value = new TypedValue();
                        // With resolveRefs set to true, resourceId stays 0 when the attribute is
                        // not a resource reference. In that case the image from the layout is
                        // kept.
                        if (getTheme().resolveAttribute(
                                android.R.attr.windowSplashScreenAnimatedIcon, value, true)) {
                            int resId = value.resourceId;
                            if (resId != 0) {
                                ((ImageView) binding.splashIcon).setImageResource(resId);
                            }
                        }
                    }

                    setContentView((ConstraintLayout) binding.root);

                    // Exit animation for the flavor entry points on API 31+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            (this instanceof PovarioshkaEntryActivity || this instanceof PovarenokEntryActivity)) {
                        getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this));
                    }

                    // Initialize startup sequence
                    Context context = getApplicationContext();
                    // Built with the application context rather than the activity. The file-name
                    // predicate accepts names ending in .apk in any case, so "update.APK" passes
                    // and "update.apk.tmp" does not.
                    startupInitializer = new OnceRunner(
                            Objects.requireNonNull(context),
                            new UpdateChecker2(new UpdateChecker(
                                    new UpdateConfig(),
                                    new ImageRepository(context),
                                    new VersionStore(context),
                                    name -> StringsKt.endsWith(name, ".apk", true))));

                    performanceTrace.stop();

                    // Start startup sequence in lifecycle scope
                    CoroutineUtils.launch(Singletons.getLifecycleScope(this), null, null,
                            new SplashStartupCoroutine(this, null), 3);
                    // Returning here skips the failure call below, which is reached only when a
                    // required view is missing.
                    return;
                }
            }
        }
        Failures.fail("Missing required view with ID: ".concat(
                contentView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().onHostDestroyed();
    }

    public final void logResult(int result) {
        // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED. OK is logged and the activity stays
        // here; cancel is logged and navigates; any other code is logged as an error and also
        // navigates, so a result of 1 logs an error and opens MainActivity.
        if (result == -1) {
            AppLog.logger.getClass();
            AppLog.logVerbose(new Object[0]);
        } else if (result != 0) {
            AppLog.logger.getClass();
            AppLog.logError(new Object[0]);
            navigateToMain();
        } else {
            AppLog.logger.getClass();
            AppLog.logVerbose(new Object[0]);
            navigateToMain();
        }
    }

    public final void navigateToMain() {
        Intent sourceIntent = getIntent();
        sourceIntent.getClass();

        // Copies the launch intent's data URI and all its extras, so MainActivity receives the
        // same request this activity was started with.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setData(sourceIntent.getData());
        mainIntent.putExtras(sourceIntent);
        // When the data string is non-empty, CLEAR_TOP plus SINGLE_TOP makes an existing
        // MainActivity in the task receive the intent through onNewIntent, with the activities
        // above it cleared, instead of a new instance being stacked.
        if (CoroutineUtils.isNotEmpty(sourceIntent.getDataString())) {
            mainIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so pressing Back from MainActivity
        // does not return here.
        finish();
    }

    /**
     * This is onCreate's only route to super.onCreate, and it attaches the component container
     * right after the base activity is created.
     */
    public final void initComponent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().onHostCreated();
    }
}
