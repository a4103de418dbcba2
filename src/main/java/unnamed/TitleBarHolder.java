/*
 * In the main-screen role, it reads the themed header title, closes the search panel, and restores
 * the header and drawer once content is shown. In the login-dialog role, it exposes its
 * LinearLayout as the view root.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.main.MainActivity;

import androidx.appcompat.app.ActionBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serves two unrelated roles (the main screen's title bar, the login dialog's views; the
 * library parts once merged in are in TitleBarHolderLibraryParts), picked by the constructor. Each Object field means
 * something different in each role. Methods cast fields to the types their own constructor stored,
 * so calling a method on an instance built by another constructor throws ClassCastException.
 */
public final class TitleBarHolder implements ViewBindingBase {
    /**
     * The MainActivity in the main-screen role, the root LinearLayout in the login role.
     */
    public final Object owner;
    public final Object binding;
    /**
     * The header listener in the main role, the login TextView in the other.
     */
    public Object drawableIds;
    /**
     * The menu listener in the main role, the first text input in the other.
     */
    public Object tintIds;
    /**
     * The main-role constructor leaves this null, and showContent reads it as a ToolbarController;
     * the login constructor stores a ProgressBar here.
     */
    public Object controlIds;
    /**
     * The second text input in the login role; showContent sets it to null.
     */
    public Object resourceIds;


    public TitleBarHolder(MainActivity mainActivity, MainBinding mainBinding, ViewCallback headerListener, AsyncCallback menuListener) {
        mainBinding.getClass();
        this.owner = mainActivity;
        this.binding = mainBinding;
        this.drawableIds = headerListener;
        this.tintIds = menuListener;
    }

    public TitleBarHolder(LinearLayout linearLayout, MaterialButton materialButton, TextView textView, TextInputEditText textInputEditText, ProgressBar progressBar, TextInputEditText textInputEditText2) {
        this.owner = linearLayout;
        this.binding = materialButton;
        this.drawableIds = textView;
        this.tintIds = textInputEditText;
        this.controlIds = progressBar;
        this.resourceIds = textInputEditText2;
    }


    /**
     * Reads povaHeaderTitle from the activity theme and falls back to the app_name string when the
     * attribute is unset. The finally block recycles the TypedArray even when the method throws.
     */
    public CharSequence getHeaderTitle() {
        MainActivity mainActivity = (MainActivity) this.owner;
        TypedArray typedArrayObtainStyledAttributes = mainActivity.obtainStyledAttributes(new int[]{R.attr.povaHeaderTitle});
        typedArrayObtainStyledAttributes.getClass();
        try {
            CharSequence text = typedArrayObtainStyledAttributes.getText(0);
            if (text == null && (text = mainActivity.getString(R.string.app_name)) == null) {
                throw new NullPointerException();
            }
            return text;
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }


    /**
     * The search panel is hidden and the header controls it covered are shown again.
     */
    public void closeSearch() {
        MainBinding mainBinding = (MainBinding) this.binding;
        // Clearing the text and focus before hiding the container means a reopened search starts
        // empty.
        mainBinding.searchInput.setText("");
        View searchInput = mainBinding.searchInput;
        searchInput.clearFocus();
        mainBinding.searchContainer.setVisibility(View.GONE);
        mainBinding.toolbarLogo.setVisibility(View.VISIBLE);
        mainBinding.toolbarTitle.setVisibility(View.VISIBLE);
        mainBinding.btnSearch.setVisibility(View.VISIBLE);
        mainBinding.btnSections.setVisibility(View.VISIBLE);
        MainActivity mainActivity = (MainActivity) this.owner;
        // Resets the window's soft input mode to 0, the unspecified default.
        mainActivity.getWindow().setSoftInputMode(0);
        Object systemService = mainActivity.getSystemService("input_method");
        systemService.getClass();
        ((InputMethodManager) systemService).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }


    @Override
    public View getRoot() {
        // Only valid in the login role; in the main role owner is a MainActivity and this cast
        // throws.
        return (LinearLayout) this.owner;
    }


    /**
     * Shows the logo, the themed title and both header buttons, unlocks the drawer when a
     * controller is present, and shows the action bar if the activity has one.
     */
    public void showContent() {
        this.resourceIds = null;
        MainBinding mainBinding = (MainBinding) this.binding;
        mainBinding.toolbarLogo.setVisibility(View.VISIBLE);
        TextView textView = mainBinding.toolbarTitle;
        textView.setVisibility(View.VISIBLE);
        textView.setText(getHeaderTitle());
        mainBinding.btnSearch.setVisibility(View.VISIBLE);
        mainBinding.btnSections.setVisibility(View.VISIBLE);
        ToolbarController drawerController = (ToolbarController) this.controlIds;
        if (drawerController != null) {
            // drawerToggle must be initialized before the drawer is touched; otherwise this throws
            // an uninitialized-property exception.
            if (drawerController.drawerToggle == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerToggle");
                throw null;
            }
            // Lock mode 0 unlocks the drawer, so the user can open it again.
            drawerController.binding.drawerLayout.setDrawerLockMode(0);
        }
        ActionBar headerBar = ((MainActivity) this.owner).getSupportActionBar();
        // Without a support action bar there is nothing to show, so the method ends here.
        if (headerBar == null) {
            return;
        }
        headerBar.show();
    }
}
