/*
 * Shows the login form and resumes an existing session automatically when a session cookie is
 * present. Injection runs through an InjectionListener added in the constructor and must supply
 * authRepository before setupViews runs. setupViews wires the login and forgot-password clicks to
 * LoginClickListener instances, then, unless the intent sets extra_force_login, shows the progress
 * bar, disables the login button and launches a LoginSessionJob. A lazily created component
 * manager receives the create and destroy callbacks, and inflateBinding checks every required view
 * before building the binding.
 */
package com.teltano.povarenok.feature.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;

import unnamed.ActivityComponents;
import unnamed.ActivityLoginBinding;
import unnamed.AuthSessionManager;
import unnamed.BaseActivity;
import unnamed.InjectionListener;
import unnamed.CoroutineUtils;
import unnamed.EqualityUtil;
import unnamed.ExceptionHelper;
import unnamed.GeneratedComponentHolder;
import unnamed.LoginClickListener;
import unnamed.LoginSessionJob;
import unnamed.Singletons;
import unnamed.ViewBindingBase;
import unnamed.ViewLookup;
import unnamed.ViewModelFactory;

/**
 * Login screen with username and password fields, a login button and a forgot-password link.
 */
public final class LoginActivity extends BaseActivity implements GeneratedComponentHolder {
    public volatile ActivityComponents componentManager;
    /**
     * Set by injection; setupViews stops with an error if it is still null.
     */
    public AuthSessionManager authRepository;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public LoginActivity() {
        addOnContextAvailableListener(new InjectionListener(this, 2));
    }

    @Override
    public final void setupViews() {
        ((ActivityLoginBinding) getBinding()).loginButton.setOnClickListener(new LoginClickListener(this, 0));
        ((ActivityLoginBinding) getBinding()).loginForgotPassword.setOnClickListener(new LoginClickListener(this, 1));
        // Copied to a local so the null check and the hasSessionCookie call see the same
        // reference.
        AuthSessionManager repository = authRepository;
        if (repository == null) {
            EqualityUtil.throwUninitializedProperty("authRepository");
            throw null;
        }
        boolean hasSession = repository.hasSessionCookie();
        // A missing extra reads as false, so by default a stored session is resumed.
        boolean forceLogin = getIntent().getBooleanExtra("extra_force_login", false);
        // An existing session is resumed unless the caller forces the login form.
        if (hasSession && !forceLogin) {
            ((ActivityLoginBinding) getBinding()).loginProgress.setVisibility(View.VISIBLE);
            ((ActivityLoginBinding) getBinding()).loginButton.setEnabled(false);
            // The job runs in the scope returned by Singletons.lifecycleScope for this activity;
            // the login button was disabled just before, so it cannot start a parallel attempt
            // until something enables it again.
            CoroutineUtils.launch(Singletons.lifecycleScope(this), null, null, new LoginSessionJob(this, null), 3);
        }
    }

    /**
     * Double-checked creation under componentManagerLock; componentManager being volatile lets the
     * unlocked first read see a fully built instance.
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
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Forwarded after super.onCreate, so the manager is told of creation only once the base
        // activity has run its own onCreate.
        componentManager().onHostCreated();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Likewise forwarded only after the base class finishes its own teardown.
        componentManager().onHostDestroyed();
    }

    @Override
    public final ScrollView getScrollView() {
        return ((ActivityLoginBinding) getBinding()).loginScroll;
    }

    @Override
    public final MaterialToolbar getToolbar() {
        return ((ActivityLoginBinding) getBinding()).loginToolbar;
    }

    @Override
    public final ViewBindingBase inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_login, null, false);
        // missingId tracks the view being looked up, in the order button, error, forgot link,
        // password, progress, scroll, toolbar, username; if the password field is absent the
        // message names R.id.loginPassword.
        int missingId = R.id.loginButton;
        MaterialButton loginButton = (MaterialButton) ViewLookup.findChildViewById(view, R.id.loginButton);
        if (loginButton != null) {
            missingId = R.id.loginError;
            TextView loginError = (TextView) ViewLookup.findChildViewById(view, R.id.loginError);
            if (loginError != null) {
                missingId = R.id.loginForgotPassword;
                TextView loginForgotPassword = (TextView) ViewLookup.findChildViewById(view, R.id.loginForgotPassword);
                if (loginForgotPassword != null) {
                    missingId = R.id.loginPassword;
                    TextInputEditText loginPassword = (TextInputEditText) ViewLookup.findChildViewById(view, R.id.loginPassword);
                    if (loginPassword != null) {
                        missingId = R.id.loginProgress;
                        ProgressBar loginProgress = (ProgressBar) ViewLookup.findChildViewById(view, R.id.loginProgress);
                        if (loginProgress != null) {
                            missingId = R.id.loginScroll;
                            ScrollView loginScroll = (ScrollView) ViewLookup.findChildViewById(view, R.id.loginScroll);
                            if (loginScroll != null) {
                                missingId = R.id.loginToolbar;
                                MaterialToolbar loginToolbar = (MaterialToolbar) ViewLookup.findChildViewById(view, R.id.loginToolbar);
                                if (loginToolbar != null) {
                                    missingId = R.id.loginUsername;
                                    TextInputEditText loginUsername = (TextInputEditText) ViewLookup.findChildViewById(view, R.id.loginUsername);
                                    if (loginUsername != null) {
                                        // All eight views were found; the root is cast to
                                        // LinearLayout, so the layout's root must be that type.
                                        return new ActivityLoginBinding((LinearLayout) view, loginButton, loginError,
                                                loginForgotPassword, loginPassword, loginProgress, loginScroll,
                                                loginToolbar, loginUsername);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded ID into its
        // readable resource name for the message.
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
