/*
 * Hilt-injected dialog that asks for a username and password and reports through the parent
 * fragment manager's result API whether login succeeded. Both onAttach overloads build a
 * component-wrapped context and inject dependencies once. onCreateDialog then inflates the layout,
 * binds its views and wires the login button. onDismiss publishes a boolean under RESULT_KEY.
 * loginSuccess is the state carried to dismissal, and the binding lives only between dialog
 * creation and onDestroyView.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Dialog fragment for prompting the user to log in. */
public final class LoginDialogFragment extends DialogFragment implements GeneratedComponentHolder {
    /**
     * Key under which onDismiss publishes the result; listeners on the parent fragment manager
     * must register under this key and read RESULT_SUCCESS from the bundle.
     */
    public static final String RESULT_KEY = "login_dialog_result";
    public static final String RESULT_SUCCESS = "result_success";

    /**
     * Argument keys read in onCreateDialog; a missing title falls back to the default login title.
     */
    private static final String ARG_USERNAME = "username";
    private static final String ARG_TITLE = "title_res";

    public String username;
    /**
     * Reported by onDismiss; it starts false, so a dismissal with nothing having set it reports
     * failure.
     */
    public boolean loginSuccess = false;
    /**
     * Wrapper around the host context through which Hilt resolves fragment bindings;
     * initializeComponentContext creates it once.
     */
    public ContextWrapper componentContext;
    /**
     * Volatile for the double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public DialogLoginBinding binding;
    public AuthSessionManager loginHelper;
    /**
     * When true, getContext hands out the wrapper even after the base context is gone.
     */
    public boolean ignoreMissingContext = false;
    public final Object componentManagerLock = new Object();
    /**
     * Flag that makes a second onAttach skip injection.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflaters given to this fragment are cloned onto a component-wrapped context, so views
        // they inflate can reach Hilt bindings.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle may be absent entirely; then the username is null and the default
        // title is used.
        username = getArguments() != null ? getArguments().getString(ARG_USERNAME) : null;
        var titleResId = R.string.login_title;
        if (getArguments() != null) {
            titleResId = getArguments().getInt(ARG_TITLE, R.string.login_title);
        }

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_login, null, false);
        // Tracks the id of the view being looked up, for the error message.
        int missingId = R.id.loginButton;
        // missingId is advanced before each lookup, so the first absent view makes every following
        // check fail and the error names that view; e.g. if loginPassword is missing, the message
        // names loginPassword.
        MaterialButton loginButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.loginButton);
        if (loginButton != null) {
            missingId = R.id.loginError;
            TextView loginError = (TextView) ViewFinder.findChildViewById(view, R.id.loginError);
            if (loginError != null) {
                missingId = R.id.loginPassword;
                TextInputEditText loginPassword = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.loginPassword);
                if (loginPassword != null) {
                    missingId = R.id.loginProgress;
                    ProgressBar loginProgress = (ProgressBar) ViewFinder.findChildViewById(view, R.id.loginProgress);
                    if (loginProgress != null) {
                        missingId = R.id.loginUsername;
                        TextInputEditText loginUsername = (TextInputEditText) ViewFinder.findChildViewById(view,
                                R.id.loginUsername);
                        if (loginUsername != null) {
                            binding = new DialogLoginBinding((LinearLayout) view, loginButton, loginError,
                                    loginPassword, loginProgress, loginUsername);

                            // Pre-fills the username; when it is non-blank, focus goes straight to
                            // the password field.
                            loginUsername.setText(username);

                            String currentUsername = username;
                            if (currentUsername != null && !TextUtils2.isBlank(currentUsername)) {
                                ((TextInputEditText) binding.loginPassword).requestFocus();
                            }
                            ((MaterialButton) binding.loginButton).setOnClickListener(new ClickDispatcher(5, this));

                            // The dialog wraps the bound root layout and is cancelable; any
                            // dismissal reaches onDismiss.
                            var builder = new AlertDialogBuilder(requireActivity(), 0);
                            builder.setTitle(titleResId);
                            builder.setView((LinearLayout) binding.root);
                            builder.setCancelable(true);
                            return builder.create();
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message carries its resource name.
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    public final void initializeComponentContext() {
        // Runs its body once per instance; later calls reuse the existing wrapper.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Decides whether getContext may still return the wrapper when the base context is
            // null.
            ignoreMissingContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Injects the dependencies of this fragment from its component, once. */
    public final void inject() {
        if (!injected) {
            // Set before injecting, so a repeated attach skips it.
            injected = true;
            // The fragment component sets loginHelper from the app's AuthSessionManager (provider 13).
            ((FragmentInjector) generatedComponent()).inject(this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read keeps the usual path cheap, and the second
        // check under the lock ensures only one manager is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-aware view models get their dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the flag read in initializeComponentContext says to
        // keep returning the wrapper.
        if (super.getContext() == null && !ignoreMissingContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /** Publishes the login result to the parent fragment manager when the dialog is dismissed. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is set before calling super, so it is published while the fragment is still
        // attached to its manager.
        FragmentManager fm = getParentFragmentManager();
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(RESULT_SUCCESS, loginSuccess);
        fm.setFragmentResult(RESULT_KEY, resultBundle);
        // Level 2 is Log.VERBOSE, matching the fragment manager's own verbose logging.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Setting fragment result with key login_dialog_result and result " + resultBundle);
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both steps are guarded, so running them again from the other onAttach overload has no
        // further effect.
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context = this.componentContext;
        // Rejects reattachment to another activity: a wrapper left from an earlier attach must
        // belong to this same activity.
        Checks.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }
}
