package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * A screen with a toolbar over a scrolling content view: onCreate inflates the binding, sets the
 * toolbar as the action bar with an up button that goes back, pads the scroll view above the
 * system bars and then calls setupViews.
 */
public abstract class BaseActivity extends CoroutineDispatcherHolder {
    public ViewBindingBase binding;

    public abstract ViewBindingBase inflateBinding(LayoutInflater inflater);

    public abstract MaterialToolbar getToolbar();

    public abstract ScrollView getScrollView();

    public abstract void setupViews();

    public final ViewBindingBase binding() {
        return binding;
    }

    public final ViewBindingBase getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        MaterialToolbar toolbar = getToolbar();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
        ScrollView scrollView = getScrollView();
        int bottom = scrollView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom + bars.bottom);
            return insets;
        });
        setupViews();
    }
}
