package unnamed;

import android.os.Build;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.recipes.detail.ExpandableSectionView;
import com.teltano.povarenok.feature.search.IngredientSearchActivity;
import kotlin.text.StringsKt;

/* Click listener that runs one of several actions, picked by kind, on target. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The cast in each branch must match the target passed with that kind, or the click throws
     * ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        // Kinds 0 to 9 have their own branches, and any other value falls to the default branch.
        /* ClickAction action; */
        switch (this.kind) {
            case 0: {
                ((android.app.Activity)this.target).finish();
                break;
            }
            /* Kinds that nothing built creates: 1 and 8 belong to Material's end-icon delegates (ClearTextEndIconDelegate, PasswordToggleDelegate: library internals that stay out), 2, 6, 7 and 9 to other versions' targets:
            case 1: {
                ht delegate = (ht)this.target;
                EditText editText = delegate.i;
                if (editText == null) {
                    return;
                }
                Editable text = editText.getText();
                // Focus moves to the field only when the clicked view held it, so an unfocused
                // click leaves focus where it was.
                if (view.hasFocus()) {
                    delegate.i.requestFocus();
                }
                if (text != null) {
                    text.clear();
                }
                // p() runs after the text is cleared, so it sees the empty field.
                delegate.p();
                break;
            }
            case 2: {
                ((be0)this.target).t();
                break;
            }
            */
            case 3: {
                ExpandableSectionView section = (ExpandableSectionView)this.target;
                // XOR with true flips the current expanded state.
                section.setExpanded(section.expanded ^ true, true);
                break;
            }
            case 4: {
                IngredientSearchActivity activity = (IngredientSearchActivity)this.target;
                // With no included ingredients, only a validation message is shown and no search
                // starts.
                if (activity.includedIngredients.isEmpty()) {
                    com.google.android.material.snackbar.Snackbar.make(((ActivityIngredientSearchBinding)activity.getBinding()).root, R.string.validation_no_ingredients, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                } else {
                    try {
                        String url = activity.buildSearchUrl();
                        IngredientSearchState state = activity.collectState();
                        ((ActivityIngredientSearchBinding)activity.getBinding()).findButton.setEnabled(false);
                        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new IngredientSearchContinuation(activity, state, url, null), 3);
                    }
                    catch (Exception e) {
                        Object[] emptyArray = new Object[0];
                        m12.d(emptyArray);
                        com.google.android.material.snackbar.Snackbar.make(((ActivityIngredientSearchBinding)activity.getBinding()).root, R.string.ingredient_search_build_error, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 5: {
                LoginDialogFragment loginDialogFragment = (LoginDialogFragment)this.target;
                DialogLoginBinding titleBarHolder = loginDialogFragment.binding;
                Editable editableText = ((TextInputEditText)titleBarHolder.loginUsername).getText();
                String string = "";
                // Any null along the chain yields an empty username, which fails the check below.
                if (editableText == null || (string = editableText.toString()) == null || (string = StringsKt.trim(string).toString()) == null) {
                    string = "";
                }
                titleBarHolder = loginDialogFragment.binding;
                Editable editableText2 = ((TextInputEditText)titleBarHolder.loginPassword).getText();
                // The password is not trimmed, unlike the username.
                String string2 = "";
                if (editableText2 != null) {
                    String editable = editableText2.toString();
                    if (editable != null) {
                        string2 = editable;
                    }
                }
                // The username is checked first, so only one error shows at a time.
                if (string.length() == 0) {
                    titleBarHolder = loginDialogFragment.binding;
                    ((TextView)titleBarHolder.loginError).setText(loginDialogFragment.getString(R.string.login_error_empty_username));
                    titleBarHolder = loginDialogFragment.binding;
                    ((TextView)titleBarHolder.loginError).setVisibility(View.VISIBLE);
                    break;
                }
                if (string2.length() == 0) {
                    titleBarHolder = loginDialogFragment.binding;
                    ((TextView)titleBarHolder.loginError).setText(loginDialogFragment.getString(R.string.login_error_empty_password));
                    titleBarHolder = loginDialogFragment.binding;
                    ((TextView)titleBarHolder.loginError).setVisibility(View.VISIBLE);
                    break;
                }
                // The error is hidden, progress is shown and the button is disabled before the
                // login coroutine launches.
                titleBarHolder = loginDialogFragment.binding;
                ((TextView)titleBarHolder.loginError).setVisibility(View.GONE);
                titleBarHolder = loginDialogFragment.binding;
                ((ProgressBar)titleBarHolder.loginProgress).setVisibility(View.VISIBLE);
                titleBarHolder = loginDialogFragment.binding;
                ((MaterialButton)titleBarHolder.loginButton).setEnabled(false);
                final String username = string, password = string2;
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(loginDialogFragment), null, null, (scope, cont) -> LoginContinuation2Kt.LoginContinuation2(loginDialogFragment, username, password, cont), 3);
                break;
            }
            /* Kinds that nothing built creates: 1 and 8 belong to Material's end-icon delegates (ClearTextEndIconDelegate, PasswordToggleDelegate: library internals that stay out), 2, 6, 7 and 9 to other versions' targets:
            case 6: {
                ((TaskRunnable)this.target).invoke();
                break;
            }
            case 7: {
                action = (ClickAction)this.target;
                action.perform();
                break;
            }
            case 8: {
                vs1 delegate = (vs1)this.target;
                EditText editText = delegate.f;
                if (editText == null) {
                    return;
                }
                // The cursor position is saved before the transformation swap and restored after
                // it, so the swap does not move the caret.
                int selectionEnd = editText.getSelectionEnd();
                editText = delegate.f;
                // Null transformation shows plain text, so each click flips between hidden and
                // shown.
                boolean passwordHidden = editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                delegate.f.setTransformationMethod(passwordHidden ? null : PasswordTransformationMethod.getInstance());
                editText = delegate.f;
                // A negative selection end means no cursor, and nothing is restored.
                if (selectionEnd >= 0) {
                    editText.setSelection(selectionEnd);
                }
                delegate.p();
                break;
            }
            case 9: {
                RecipeListAdapter recipeListAdapter = ((HomeFragment)this.target).adapter;
                hr1 pagingDataHolder = recipeListAdapter.e.g;
                // Level 3 is Log.DEBUG, so the message is logged only when that tag allows debug
                // output.
                if (Build.ID != null && Log.isLoggable("Paging", 3)) {
                    Log.d("Paging", "Retry signal received", null);
                }
                pagingDataHolder.c.a();
                break;
            }
            */
            default: {
                /* ((xr0)this.target).a(); */
            }
        }
    }
}
