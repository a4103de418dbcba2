/*
 * Runs the splash screen: it sets up a lazily created injection component and view model, inflates
 * and checks the splash layout, then creates an in-app update manager and launches a start task.
 * onCreate, onDestroy and performCreate report the host's creation and destruction to the
 * component manager. When a result with request code 500 arrives, any outcome except RESULT_OK
 * moves on to MainActivity, which gets the launching intent's data and extras.
 */
package com.teltano.povarenok.feature.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.main.MainActivity;

import java.util.Objects;

import unnamed.ActivityComponents;
import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import unnamed.AppLog;
import unnamed.CoroutineDispatcherHolder;
import unnamed.SplashBinding;
import unnamed.GeneratedComponentHolder;
import unnamed.CoroutineUtils;
import unnamed.Failures;
import unnamed.InjectionListener;
import kotlin.jvm.internal.Reflection;
import unnamed.LifecycleScopes;
import unnamed.SplashStartTask;
import unnamed.Singletons;
import unnamed.SplashViewModel;
import unnamed.SplashLazyProvider;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelLazy;

public final class SplashActivity extends CoroutineDispatcherHolder implements GeneratedComponentHolder {
    /**
     * Volatile so a fully built manager assigned by one thread is visible to the unlocked null
     * check in other threads.
     */
    public volatile ActivityComponents componentManager;
    public final Object lock;
    public boolean injected;
    /**
     * Null until onCreate has passed the layout checks; assigned only there.
     */
    public AppUpdateManager injector;
    public SplashBinding binding;
    public final ViewModelLazy viewModel;

    public SplashActivity() {
        this.lock = new Object();
        this.injected = false;

        // Registered in the constructor so it runs once the activity's context becomes available.
        addOnContextAvailableListener(new InjectionListener(this, 7));

        SplashLazyProvider factorySource = new SplashLazyProvider(this, 0);
        // The view model is not built here; ViewModelLazy creates it on first access, taking
        // store, factory and extras from the three providers.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SplashViewModel.class),
                new SplashLazyProvider(this, 1),
                factorySource,
                new SplashLazyProvider(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from creating two managers.
     */
    public final ActivityComponents getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getComponentManager().onHostDestroyed();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. RESULT_OK only logs and stays on this screen; a cancel
        // or any other result code logs and continues to MainActivity.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                AppLog.tree.debug(new Object[0]);
            } else if (resultCode == RESULT_CANCELED) {
                AppLog.tree.debug(new Object[0]);
                navigateToMain();
            } else {
                AppLog.tree.warn(new Object[0]);
                navigateToMain();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called first so the component manager learns of creation before any views are built.
        performCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // Tracks the id of the next required child so a missing one can be reported
        int missingId = R.id.splashLogo;
        // The checks are nested, and missingId is advanced before each one. For example, if the
        // logo exists but the progress indicator does not, missingId holds splashProgress and the
        // failure message names that resource.
        if ((ImageView) ViewFinder.findChild(view, R.id.splashLogo) != null) {
            missingId = R.id.splashProgress;
            if ((CircularProgressIndicator) ViewFinder.findChild(view, R.id.splashProgress) != null) {
                missingId = R.id.splashStatusText;
                if ((TextView) ViewFinder.findChild(view, R.id.splashStatusText) != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    this.binding = new SplashBinding(layout, (ImageView) ViewFinder.findChild(view, R.id.splashLogo));
                    setContentView(layout);
                    ConstraintLayout root = (ConstraintLayout) binding.root;
                    // Asks for insets again now that edge-to-edge is on and the root is attached.
                    ViewCompat.requestApplyInsets(root);

                    Context applicationContext = getApplicationContext();
                    // Throws NullPointerException if there is no application context.
                    injector = AppUpdateManagerFactory.create(Objects.requireNonNull(applicationContext));

                    // Launched only after injector is assigned.
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(this), null, null, new SplashStartTask(this, null), 3);
                    return;
                }
            }
        }
        // Reached only when one of the three required views is missing.
        Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void navigateToMain() {
        Intent sourceIntent = getIntent();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setData(sourceIntent.getData());
        mainIntent.putExtras(sourceIntent);

        String optionsString = sourceIntent.getDataString();
        // Both flags are added only when the launching intent has a non-empty data string. Then an
        // existing MainActivity in the task is reused, and any activities above it are cleared.
        if (CoroutineUtils.isNotEmpty(optionsString)) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        startActivity(mainIntent);
        // Closes the splash so Back does not return to it.
        finish();
    }

    public final void performCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponentManager().onHostCreated();
    }
}
