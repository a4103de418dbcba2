/*
 * Routes URLs and NavAction values from MainActivity either to other activities or to fragments in
 * two containers. The home container holds list fragments: HomeFragment tagged
 * "RecipeListFragment", or LastViewedListFragment. The web container holds one WebContentFragment.
 * showHomeView and showWebView switch which container is visible and record it in homeVisible.
 * Settings and login are started through the supplied launchers so their results come back to the
 * activity. Other screens use plain startActivity.
 */
package unnamed;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.about.AboutActivity;
import com.teltano.povarenok.feature.auth.LoginActivity;
import com.teltano.povarenok.feature.main.MainActivity;
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;
import com.teltano.povarenok.feature.premium.PremiumActivity;
import com.teltano.povarenok.feature.search.IngredientSearchActivity;
import com.teltano.povarenok.feature.settings.SettingsActivity;

public final class MainNavigator {
    public final MainActivity activity;
    public final MainBinding binding;
    /**
     * Assigned from outside after construction and may still be null, so each use checks it first.
     */
    public TitleBarHolder toolbarController;
    public final FragmentManager fragmentManager;
    public final androidx.activity.result.ActivityResultLauncher homeLauncher;
    public final androidx.activity.result.ActivityResultLauncher loginLauncher;
    /**
     * true while the home container is shown. Only showHomeView and showWebView change it.
     */
    public boolean homeVisible = true;

    public MainNavigator(MainActivity activity, MainBinding binding, FragmentManager fragmentManager, androidx.activity.result.ActivityResultLauncher homeLauncher, androidx.activity.result.ActivityResultLauncher loginLauncher) {
        binding.getClass();
        homeLauncher.getClass();
        loginLauncher.getClass();
        this.activity = activity;
        this.binding = binding;
        this.fragmentManager = fragmentManager;
        this.homeLauncher = homeLauncher;
        this.loginLauncher = loginLauncher;
    }

    public final void handleUrl(String str) {
        str.getClass();
        // The premium check runs on the raw string, before any host rewriting.
        if (PremiumIntents.isPremiumUrl(str)) {
            this.activity.startActivity(PremiumIntents.create(this.activity, 4));
            return;
        }
        String normalized = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(str, "www.povarioshka.com", "www.povarenok.ru", true), "povarioshka.com", "www.povarenok.ru", true);
        UrlType type = UrlClassifier.classify(normalized);
        if (type == UrlType.RECIPE_DETAIL) {
            // Puts a recipe list behind the detail screen when none is present. openRecipeList may
            // refuse when state is saved, but the detail activity still starts.
            if (this.fragmentManager.findFragmentByTag("RecipeListFragment") == null) {
                openRecipeList("https://www.povarenok.ru/recipes/");
            }
            int marker = RecipeDetailActivity.COMPANION_MARKER;
            this.activity.startActivity(RecipeDetailIntents.create(this.activity, normalized, false));
            return;
        }
        // Every classified type other than WEB, apart from recipe detail handled above, opens as a
        // list in the home container.
        if (type != UrlType.WEB && type != UrlType.RECIPE_DETAIL) {
            openRecipeList(normalized);
            return;
        }
        openWebPage(normalized);
    }

    public final void handleAction(NavAction action) {
        if (action instanceof OpenSettings) {
            Intent intent = new Intent(this.activity, SettingsActivity.class);
            // Settings goes through homeLauncher, so its result returns to the activity. Login
            // uses loginLauncher in the same way.
            this.homeLauncher.launch(intent);
        } else if (action instanceof OpenAbout) {
            this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
        } else if (action instanceof PremiumFeatureGate) {
            this.activity.startActivity(PremiumIntents.create(this.activity, 2));
        } else if (action instanceof OpenLogin) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.loginLauncher.launch(intent);
        } else if (action instanceof OpenSearch) {
            this.activity.startActivity(new Intent(this.activity, IngredientSearchActivity.class));
        } else if (action instanceof OpenHome) {
            // Replaces whatever the home container shows with the last-viewed list under its own
            // tag, then switches to the home view.
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.replace(R.id.homeContainer, new LastViewedListFragment(), "LastViewedListFragment");
            transaction.commit();
            TitleBarHolder titleBarHolder = this.toolbarController;
            if (titleBarHolder != null) {
                titleBarHolder.showContent();
            }
            showHomeView();
        } else if (action instanceof OpenUrl) {
            // openRecipeList itself sends recipe-detail URLs to the web view instead of a list.
            String url = action.url;
            if (url != null) {
                openRecipeList(url);
            }
        } else {
            // For any other action, the URL is classified as given, without the host rewrite or
            // the list setup done by handleUrl.
            String url2 = action.url;
            if (url2 != null) {
                UrlType type = UrlClassifier.classify(url2);
                if (type == UrlType.RECIPE_DETAIL) {
                    int marker = RecipeDetailActivity.COMPANION_MARKER;
                    this.activity.startActivity(RecipeDetailIntents.create(this.activity, url2, false));
                    return;
                }
                if (type != UrlType.WEB && type != UrlType.RECIPE_DETAIL) {
                    openRecipeList(url2);
                    return;
                }
                openWebPage(url2);
            }
        }
    }

    public final boolean openRecipeList(String url2) {
        url2.getClass();
        FragmentManager manager = this.fragmentManager;
        // After the fragment manager has saved its state, a commit throws IllegalStateException.
        // Nothing is changed and false tells the caller the list was not opened.
        if (manager.isStateSaved()) {
            return false;
        }
        // A recipe is no list: it opens as the site's page (the recipe screen's "open on the site").
        if (UrlClassifier.classify(url2) == UrlType.RECIPE_DETAIL) {
            openWebPage(url2);
            return true;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("section_url", url2);
        homeFragment.setArguments(args);
        // This tag is what handleUrl looks up to decide whether a list already exists.
        transaction.replace(R.id.homeContainer, homeFragment, "RecipeListFragment");
        transaction.commit();
        TitleBarHolder titleBarHolder = this.toolbarController;
        if (titleBarHolder != null) {
            titleBarHolder.showContent();
        }
        showHomeView();
        return true;
    }

    public final void openWebPage(String str) {
        // The web container is made visible before the content is loaded or created.
        showWebView();
        FragmentManager manager = this.fragmentManager;
        Fragment existing = manager.findFragmentByTag("WebContentFragment");
        WebContentFragment webFragment = existing instanceof WebContentFragment ? (WebContentFragment) existing : null;
        // An existing web fragment is reused and given the new URL, rather than being replaced.
        if (webFragment != null) {
            webFragment.loadContent(null, str);
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment newFragment = new WebContentFragment();
        Bundle args = new Bundle();
        args.putString("arg_url", str);
        newFragment.setArguments(args);
        transaction.replace(R.id.webContainer, newFragment, "WebContentFragment");
        transaction.commit();
    }

    public final void showHomeView() {
        this.homeVisible = true;
        // The progress bar is hidden in both modes.
        this.binding.homeContainer.setVisibility(View.VISIBLE);
        this.binding.webContainer.setVisibility(View.GONE);
        this.binding.progressBar.setVisibility(View.GONE);
    }

    public final void showWebView() {
        this.homeVisible = false;
        this.binding.homeContainer.setVisibility(View.GONE);
        this.binding.webContainer.setVisibility(View.VISIBLE);
        this.binding.progressBar.setVisibility(View.GONE);
    }
}
