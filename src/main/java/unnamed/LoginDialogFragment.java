package unnamed;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

/** Dialog fragment for prompting the user to log in. */
public final class LoginDialogFragment extends BaseDialogFragment implements ComponentHolder {
    /**
     * Fragment result key; its bundle carries RESULT_SUCCESS as a boolean, set when the dialog is
     * dismissed.
     */
    public static final String RESULT_KEY = "login_dialog_result";
    public static final String RESULT_SUCCESS = "result_success";

    private static final String ARG_USERNAME = "username";
    private static final String ARG_TITLE = "title_res";

    public String username;
    /**
     * Defaults to false, so a dismiss without success reports false.
     */
    public boolean loginSuccess = false;
    public InjectedContextWrapper componentContext;
    public volatile FragmentComponents componentManager;
    public DialogLoginBinding binding;
    public AuthSessionManager loginHelper;
    public boolean ignoreMissingContext = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with the injected context, so views inflated by this fragment see
        // the component context.
        return inflater.cloneInContext(new InjectedContextWrapper(inflater, this));
    }

    @Override
    public final Dialog onCreateDialog() {
        // Arguments may be absent; username then stays null and the title falls back to
        // login_title.
        username = arguments != null ? arguments.getString(ARG_USERNAME) : null;
        var titleResId = R.string.login_title;
        if (arguments != null) {
            titleResId = arguments.getInt(ARG_TITLE, R.string.login_title);
        }

        // Reuses the cached inflater, so onGetLayoutInflater runs only when the cache is empty.
        LayoutInflater inflater = cachedLayoutInflater;
        if (inflater == null) {
            inflater = onGetLayoutInflater(null);
            cachedLayoutInflater = inflater;
        }
        View view = inflater.inflate(R.layout.dialog_login, null, false);
        // Tracks the id of the view being looked up, for the error message.
        int missingId = R.id.loginButton;
        // Lookups are nested in this order; the first null leaves missingId on that view, and the
        // failure message names it.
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

                            loginUsername.setText(username);

                            String currentUsername = username;
                            // Focus moves to the password only when a non-blank username was
                            // prefilled.
                            if (currentUsername != null && !TextUtils2.isBlank(currentUsername)) {
                                ((TextInputEditText) binding.loginPassword).requestFocus();
                            }
                            ((MaterialButton) binding.loginButton).setOnClickListener(new FragmentClickListener(5, this));

                            var builder = new AlertDialogBuilder(requireActivity(), 0);
                            builder.setTitle(titleResId);
                            DialogParams params = (DialogParams) builder.params;
                            params.view = (LinearLayout) binding.root;
                            params.cancelable = true;
                            return builder.create();
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; missingId names the first one not found.
        ErrorHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * The wrapper is created once, and the fix-disabled flag is read from the base context at the
     * same time.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new InjectedContextWrapper(context, this);
            ignoreMissingContext = ContextFlags.isGetContextFixDisabled(super.getContext());
        }
    }

    /** Injects the dependencies of this fragment from its component, once. */
    public final void inject() {
        // The flag keeps injection to a single run, although both onAttach overloads call it.
        if (!injected) {
            injected = true;
            loginHelper = (AuthSessionManager) ((FragmentComponentImpl) (LoginDialogInjector) getComponent())
                    .appComponent.authSessionManagerProvider.get();
        }
    }

    @Override
    public final Object getComponent() {
        // Double-checked locking; componentManager is volatile, so the unlocked read sees a fully
        // built instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponents(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelFactory() {
        return HiltViewModelFactories.forFragment(this, super.getDefaultViewModelFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless ignoreMissingContext is set; in that case it falls
        // through and returns the wrapper.
        if (super.getContext() == null && !ignoreMissingContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /** Publishes the login result to the parent fragment manager when the dialog is dismissed. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentManager fm = getParentFragmentManager();
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(RESULT_SUCCESS, loginSuccess);
        // The result is delivered now only if the listener's lifecycle is at least STARTED;
        // otherwise it is stored in fm.results under RESULT_KEY.
        LifecycleResultListener listener = (LifecycleResultListener) fm.resultListeners.get(RESULT_KEY);
        if (listener != null && listener.lifecycle.getCurrentState().compareTo(LifecycleState.STARTED) >= 0) {
            listener.deliver(resultBundle);
        } else {
            fm.results.put(RESULT_KEY, resultBundle);
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Setting fragment result with key login_dialog_result and result " + resultBundle);
        }
        // The result is published before the superclass dismiss handling runs.
        super.onDismiss(dialog);
    }

    @Override
    public final void onAttach(HostActivity activity) {
        super.onAttach(activity);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        // Set directly here because this overload does not call super.onAttach.
        called = true;
        InjectedContextWrapper context = this.componentContext;
        // A repeated attach must come from the same activity as the existing wrapper, or this
        // check fails.
        Checks.checkState(context == null || FragmentComponents.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        binding = null;
    }
}
