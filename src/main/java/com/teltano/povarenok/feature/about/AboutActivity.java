/*
 * Shows the about screen, filling a version label with the installed version name or a fallback.
 * An InjectionListener added in the constructor handles injection when the context becomes
 * available, and generatedComponent comes from an ActivityComponents created lazily under a lock.
 * onCreate and onDestroy forward to that manager after the base class runs, and inflateBinding
 * builds the view binding that setupViews, getScrollView and getToolbar read.
 */
package com.teltano.povarenok.feature.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.teltano.povarenok.R;

import unnamed.ActivityAboutBinding;
import unnamed.ActivityComponents;
import unnamed.BaseActivity;
import unnamed.InjectionListener;
import unnamed.ExceptionHelper;
import unnamed.GeneratedComponentHolder;
import unnamed.Singletons;
import unnamed.ViewBindingBase;
import unnamed.ViewLookup;
import unnamed.ViewModelFactory;

/**
 * About screen showing the app version.
 */
public final class AboutActivity extends BaseActivity implements GeneratedComponentHolder {
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponents componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public AboutActivity() {
        addOnContextAvailableListener(new InjectionListener(this, 1));
    }

    @Override
    public final void setupViews() {
        Object versionName;
        // Any Throwable from the lookup, such as a missing package, is turned into a Result
        // failure instead of propagating.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Throwable e) {
            versionName = kotlin.ResultKt.createFailure(e);
        }
        // Falls back to "1.0" when the package info lookup fails.
        Object[] formatArgs = {(String) (versionName instanceof kotlin.Result.Failure ? "1.0" : versionName)};
        ((ActivityAboutBinding) getBinding()).versionText.setText(getString(R.string.about_version, formatArgs));
    }

    /**
     * Checks once without the lock and again inside it, so at most one manager is created even
     * under concurrent calls.
     */
    public final ActivityComponents componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // The default ViewModel factory is wrapped by Singletons.wrapFactory around the one the
        // base class provides.
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        componentManager().onHostCreated();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().onHostDestroyed();
    }

    @Override
    public final ScrollView getScrollView() {
        return ((ActivityAboutBinding) getBinding()).aboutScroll;
    }

    @Override
    public final MaterialToolbar getToolbar() {
        return ((ActivityAboutBinding) getBinding()).toolbar;
    }

    @Override
    public final ViewBindingBase inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_about, null, false);
        // missingId always holds the ID being looked up, so the message names the first absent
        // view; if the toolbar is missing it reports R.id.toolbar.
        int missingId = R.id.aboutScroll;
        ScrollView aboutScroll = (ScrollView) ViewLookup.findChildViewById(view, R.id.aboutScroll);
        if (aboutScroll != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                missingId = R.id.versionText;
                TextView versionText = (TextView) ViewLookup.findChildViewById(view, R.id.versionText);
                if (versionText != null) {
                    // The inflated root is cast to LinearLayout, so the layout root must be one.
                    return new ActivityAboutBinding((LinearLayout) view, aboutScroll, toolbar, versionText);
                }
            }
        }
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
