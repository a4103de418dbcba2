/*
 * Runs the app's main screen. onCreate inflates the main layout, binds its views, and builds four
 * helpers around that one binding: a navigator, a title bar holder, a drawer controller and an
 * update runner. The helpers are cross-linked only after all of them exist. Work that cannot
 * happen before the activity is resumed is parked in fields and replayed in onPostResume. This
 * covers the session-expired login dialog and section navigation. Toolbar and home/web state is
 * written in onSaveInstanceState under the same keys onCreate reads back. The component object is
 * created lazily under a lock.
 */
package com.teltano.povarenok.feature.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

import unnamed.ActivityComponents;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AuthSessionManager;
import unnamed.ExceptionHelper;
import unnamed.GeneratedComponentHolder;
import unnamed.InjectionListener;
import unnamed.MainResumeCoroutine;
import unnamed.PremiumAccessManager;
import unnamed.ReleaseNotesContinuation;
import unnamed.Singletons;
import unnamed.UpdateChecker2;
import unnamed.UpdateConfig;
import unnamed.VersionStore;
import unnamed.ViewLookup;
import unnamed.ViewModelFactory;
import unnamed.AsyncCallback;
import unnamed.BackPressedCallback;
import unnamed.CollectionsUtils;
import unnamed.ColorScheme;
import unnamed.CoroutineDispatcherHolder;
import unnamed.CoroutineUtils;
import unnamed.DecorHost;
import unnamed.DrawerMenuBinding;
import unnamed.DrawerMenuListener;
import unnamed.DrawerToggle;
import androidx.lifecycle.ViewModelLazy;
import unnamed.ImageRepository;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.LifecycleScopes;
import unnamed.LoginDialogFragment;
import unnamed.MainActivityCollector;
import unnamed.MainActivityRunnable;
import unnamed.MainBinding;
import unnamed.MainLoadContinuation;
import unnamed.MainNavigator;
import unnamed.OnceRunner;
import unnamed.CookbookRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ConfigManager;
import unnamed.ResultCallback;
import unnamed.SchemeSelectListener;
import unnamed.SearchActionListener;
import unnamed.SessionViewModel;
import unnamed.SettingsRepository;
import unnamed.StringUtils;
import unnamed.TitleBarHolder;
import unnamed.ToolbarClickListener;
import unnamed.ToolbarController;
import unnamed.UpdateChecker;
import unnamed.ViewCallback;

/**
 * Main activity with a toolbar, a navigation drawer and the home and web containers.
 */
public final class MainActivity extends CoroutineDispatcherHolder implements GeneratedComponentHolder {

  public static final int NO_FLAGS = 0;

  /**
   * Created on first use by componentManager with double-checked locking; volatile so a thread
   * that sees it non-null also sees it fully constructed.
   */
  public volatile ActivityComponents component;
  /**
   * Monitor that guards the one-time creation of component.
   */
  public final Object lock = new Object();
  public boolean ready = false;

  /**
   * Bundle key for the navigator's homeVisible flag; onCreate reads it back with a default of
   * true, so a missing key shows the home view.
   */
  public final String HOME_VISIBLE_KEY;

  public MainBinding binding;
  public MainNavigator navigationController;
  public ToolbarController drawerController;
  public TitleBarHolder toolbarController;
  public OnceRunner appUpdateManager;
  public boolean loginDialogShowing;
  public boolean dialogShown;
  /**
   * Passed to the drawer controller through getAuthRepository when onCreate builds it.
   */
  public AuthSessionManager authRepository;
  public ConfigManager remoteDataSource;
  public CookbookRepository pageRepository;
  public AnalyticsTracker analyticsTracker;
  public PremiumAccessManager premiumAccessRepository;
  /**
   * Set with pendingUsername when showLoginDialog cannot show the dialog yet; onPostResume replays
   * the call while this is true.
   */
  public boolean sessionExpiredPending;
  public String pendingUsername;
  /**
   * Section URL that openSection could not open yet; onPostResume retries it until it opens and
   * this field is cleared.
   */
  public String pendingSectionUrl;
  /**
   * Resolves SessionViewModel from this activity's store on first access, using the overridden
   * getDefaultViewModelProviderFactory below.
   */
  public final ViewModelLazy viewModel;
  /**
   * True when a fragment tagged "login_dialog" is known to be present; set in onCreate from the
   * fragment manager and in showLoginDialog when a duplicate is skipped.
   */
  public final AtomicBoolean loginDialogShowingFlag;

  /**
   * Registered during construction, because activity result launchers must be registered before
   * the activity reaches STARTED; results go to ResultCallback mode 0.
   */
  public final ActivityResultLauncher signInLauncher;

  /**
   * Second launcher, with results routed to ResultCallback mode 1; both launchers are handed to
   * MainNavigator in onCreate.
   */
  public final ActivityResultLauncher resultLauncher;

  /**
   * Bracketed by start() at the beginning of onCreate and stop() once the main setup is done.
   */
  public final DecorHost startupHelper;

  public MainActivity() {
    // The listener fires when ComponentActivity.onCreate makes the context available, which
    // happens inside onCreateInternal, before any views are bound.
    addOnContextAvailableListener(new InjectionListener(this, 3));
    HOME_VISIBLE_KEY = "home_visible";
    viewModel =
        new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(SessionViewModel.class),
            this::getViewModelStore,
            this::getDefaultViewModelProviderFactory,
            this::getDefaultViewModelCreationExtras);
    loginDialogShowingFlag = new AtomicBoolean(false);
    signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));
    resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));
    startupHelper = new DecorHost(this, 6);
  }

  /**
   * Offers a non-cancelable single-choice list of two color schemes, so the user must pick one.
   * The first entry, POVARENOK, is preselected.
   */
  public final void showColorSchemeDialog(SettingsRepository settingsRepository) {
    Iterable schemes =
        java.util.Arrays.asList(new ColorScheme[] {ColorScheme.POVARENOK, ColorScheme.CLASSIC});
    AlertDialogBuilder builder =
        new AlertDialogBuilder(this, R.style.Theme_PovarenokApp_SettingsDialog);
    View titleView = getLayoutInflater().inflate(R.layout.dialog_initial_scheme_title, null);
    builder.setCustomTitle(titleView);
    // The size hint resolves to 2 here, because the schemes are a real collection.
    ArrayList<String> titleList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(schemes, 10));
    for (ColorScheme colorScheme : (Iterable<ColorScheme>) schemes) {
      titleList.add(getString(colorScheme.getTitleRes()));
    }
    // The String[] is returned as CharSequence[], which Java array covariance allows.
    CharSequence[] titles = (CharSequence[]) titleList.toArray(new String[0]);
    // The listener gets the same ordered schemes list, so a clicked index maps back to the scheme
    // whose title sits at that position.
    SchemeSelectListener clickListener =
        new SchemeSelectListener(this, schemes, settingsRepository, 0);
    builder.setSingleChoiceItems(titles, 0, clickListener);
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Shows a login dialog for session expiration. Defers it while the state is saved or the
   * activity is not resumed.
   *
   * @param username Username passed to the dialog
   */
  public final void showLoginDialog(String username) {
    // Showing a DialogFragment after state is saved would throw. Any state below RESUMED, such as
    // STARTED, also defers the dialog, so it is stored here and replayed from onPostResume.
    if (getSupportFragmentManager().isStateSaved()
        || getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
      Timber.d("Deferred until resumed");
      sessionExpiredPending = true;
      pendingUsername = username;
      return;
    }

    // Pending state is cleared before showing, so the next onPostResume does not replay a dialog
    // that is already up.
    sessionExpiredPending = false;
    pendingUsername = null;
    // A dialog restored by the fragment manager after recreation is reused rather than stacked
    // with a second copy; only the flag is updated.
    if (getSupportFragmentManager().findFragmentByTag("login_dialog") != null) {
      loginDialogShowingFlag.set(true);
      return;
    }

    Timber.d("Showing the session-expired login dialog");

    LoginDialogFragment dialog = new LoginDialogFragment();
    Bundle args = new Bundle();
    args.putString("username", username);
    args.putInt("title_res", R.string.session_expired_title);
    dialog.setArguments(args);
    dialog.show(getSupportFragmentManager(), "login_dialog");
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the lazily built component manager, creating it if needed.
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    // The ViewModelLazy built in the constructor calls this method, so SessionViewModel is created
    // through the wrapped factory.
    return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    DecorHost startupHelper = this.startupHelper;
    startupHelper.start();
    // Runs super.onCreate and then notifies the component manager; field values read further down,
    // such as analyticsTracker, are read after this point.
    onCreateInternal(savedInstanceState);
    // Edge-to-edge is enabled before the content view is set, so the insets handling below applies
    // from the first layout.
    EdgeToEdge.enable(this);
    LayoutInflater layoutInflater = getLayoutInflater();
    View view = layoutInflater.inflate(R.layout.activity_main, null, false);

    // Bind the layout's views; missingId holds the view that was looked up last
    MainBinding inflatedBinding = null;
    // missingId is updated before each lookup, so a break leaves the ID of the view that failed.
    // For example, if btnSearch is absent, the error names btnSearch's resource name.
    int missingId;
    findViews:
    {
      missingId = R.id.appBarLayout;
      AppBarLayout appBarLayout =
          (AppBarLayout) ViewLookup.findChildViewById(view, R.id.appBarLayout);
      if (appBarLayout == null) {
        break findViews;
      }
      missingId = R.id.btnSearch;
      ImageButton btnSearch = (ImageButton) ViewLookup.findChildViewById(view, R.id.btnSearch);
      if (btnSearch == null) {
        break findViews;
      }
      missingId = R.id.btnSearchClose;
      ImageButton btnSearchClose =
          (ImageButton) ViewLookup.findChildViewById(view, R.id.btnSearchClose);
      if (btnSearchClose == null) {
        break findViews;
      }
      missingId = R.id.btnSections;
      ImageButton btnSections =
          (ImageButton) ViewLookup.findChildViewById(view, R.id.btnSections);
      if (btnSections == null) {
        break findViews;
      }
      // The inflated root itself is the drawer, so it fills both the root and drawerLayout slots
      // of MainBinding.
      DrawerLayout drawerLayout = (DrawerLayout) view;
      missingId = R.id.homeContainer;
      FrameLayout homeContainer =
          (FrameLayout) ViewLookup.findChildViewById(view, R.id.homeContainer);
      if (homeContainer == null) {
        break findViews;
      }
      missingId = R.id.navView;
      NavigationView navView = (NavigationView) ViewLookup.findChildViewById(view, R.id.navView);
      if (navView == null) {
        break findViews;
      }
      missingId = R.id.progressBar;
      ProgressBar progressBar =
          (ProgressBar) ViewLookup.findChildViewById(view, R.id.progressBar);
      if (progressBar == null) {
        break findViews;
      }
      missingId = R.id.searchContainer;
      LinearLayout searchContainer =
          (LinearLayout) ViewLookup.findChildViewById(view, R.id.searchContainer);
      if (searchContainer == null) {
        break findViews;
      }
      missingId = R.id.searchInput;
      TextInputEditText searchInput =
          (TextInputEditText) ViewLookup.findChildViewById(view, R.id.searchInput);
      if (searchInput == null) {
        break findViews;
      }
      missingId = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(view, R.id.toolbar);
      if (toolbar == null) {
        break findViews;
      }
      missingId = R.id.toolbarContent;
      // toolbarContent and toolbarTitleContainer are only checked for presence; the binding does
      // not keep them.
      if ((ConstraintLayout) ViewLookup.findChildViewById(view, R.id.toolbarContent) == null) {
        break findViews;
      }
      missingId = R.id.toolbarLogo;
      ImageView toolbarLogo = (ImageView) ViewLookup.findChildViewById(view, R.id.toolbarLogo);
      if (toolbarLogo == null) {
        break findViews;
      }
      missingId = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewLookup.findChildViewById(view, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break findViews;
      }
      missingId = R.id.toolbarTitleContainer;
      if ((LinearLayout) ViewLookup.findChildViewById(view, R.id.toolbarTitleContainer)
          == null) {
        break findViews;
      }
      missingId = R.id.webContainer;
      FrameLayout webContainer =
          (FrameLayout) ViewLookup.findChildViewById(view, R.id.webContainer);
      if (webContainer == null) {
        break findViews;
      }
      inflatedBinding =
          new MainBinding(
              drawerLayout,
              appBarLayout,
              btnSearch,
              btnSearchClose,
              btnSections,
              drawerLayout,
              homeContainer,
              navView,
              progressBar,
              searchContainer,
              searchInput,
              toolbar,
              toolbarLogo,
              toolbarTitle,
              webContainer);
    }
    // A missing view aborts creation with a message naming the failed lookup; the return keeps
    // binding from being assigned null and used below.
    if (inflatedBinding == null) {
      ExceptionHelper.throwNullPointer(
          "Missing required view with ID: "
              .concat(view.getResources().getResourceName(missingId)));
      return;
    }
    binding = inflatedBinding;

    // Lets content draw behind the system bars; the app bar listener below pushes its content down
    // by the status bar height.
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

    setContentView(binding.root);

    View appBarLayout = binding.appBarLayout;
    // The original top padding is captured once, so repeated inset dispatches do not stack. With 8
    // px base and a 24 px status bar, each dispatch sets 32, never 56.
    int initialTop = appBarLayout.getPaddingTop();
    ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, (v, insets) -> {
      v.setPadding(v.getPaddingLeft(), initialTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.getPaddingRight(), v.getPaddingBottom());
      return insets;
    });
    // Forces an inset dispatch, so the listener runs even if insets were already delivered before
    // it was attached.
    appBarLayout.requestApplyInsets();

    navigationController =
        new MainNavigator(this, binding, getSupportFragmentManager(), signInLauncher, resultLauncher);

    toolbarController =
        new TitleBarHolder(this, binding, new ViewCallback(this, 0), new AsyncCallback(this, 0));

    // analyticsTracker and premiumAccessRepository are passed by their current values; a later
    // assignment to those fields would not reach this controller.
    drawerController =
        new ToolbarController(
            this,
            binding,
            getAuthRepository(),
            analyticsTracker,
            premiumAccessRepository,
            new AsyncCallback(this, 1),
            new ViewCallback(this, 1));

    Context appContext = getApplicationContext();
    UpdateConfig updateSource = new UpdateConfig();
    ImageRepository imageRepository = new ImageRepository(appContext);
    VersionStore updateDelegate = new VersionStore(appContext);
    // The filter accepts names ending in ".apk" ignoring case, so "update.APK" passes and
    // "update.apk.tmp" does not.
    UpdateChecker updateChecker =
        new UpdateChecker(updateSource, imageRepository, updateDelegate, name -> kotlin.text.StringsKt.endsWith(name, ".apk", true));
    UpdateChecker2 updateSettings = new UpdateChecker2(updateChecker);
    // Kept so onResume can retry a pending APK install through this runner.
    appUpdateManager = new OnceRunner(appContext, updateSettings);

    // Set up the toolbar
    TitleBarHolder titleBar = toolbarController;
    // owner is this activity; it is cast back to reach the support action bar API.
    CoroutineDispatcherHolder hostActivity = (MainActivity) titleBar.owner;
    MainBinding titleBinding = (MainBinding) titleBar.binding;
    // setSupportActionBar must run before the getSupportActionBar calls below, otherwise they
    // return no toolbar-backed bar.
    hostActivity.setSupportActionBar(titleBinding.toolbar);
    ActionBar actionBar = hostActivity.getSupportActionBar();
    if (actionBar != null) {
      // The built-in title is hidden because the toolbarTitle view shows the title instead.
      actionBar.setDisplayShowTitleEnabled(false);
    }
    ActionBar homeActionBar = hostActivity.getSupportActionBar();
    if (homeActionBar != null) {
      homeActionBar.setDisplayHomeAsUpEnabled(true);
    }
    ActionBar buttonActionBar = hostActivity.getSupportActionBar();
    if (buttonActionBar != null) {
      buttonActionBar.setHomeButtonEnabled(true);
    }
    titleBinding.toolbar.setBackgroundColor(
        MaterialColors.getColor(hostActivity, R.attr.povaColorHeader, 0));
    // The integer picks the action inside ToolbarClickListener: 0 sections, 1 open search, 2 close
    // search; 3 is used later for the navigation icon.
    titleBinding.btnSections.setOnClickListener(new ToolbarClickListener(titleBar, 0));
    titleBinding.btnSearch.setOnClickListener(new ToolbarClickListener(titleBar, 1));
    titleBinding.btnSearchClose.setOnClickListener(new ToolbarClickListener(titleBar, 2));
    titleBinding.searchInput.setOnEditorActionListener(new SearchActionListener(titleBar));

    // Set up the navigation drawer
    ToolbarController drawer = drawerController;
    MainActivity drawerActivity = drawer.activity;
    MainBinding drawerBinding = drawer.binding;
    DrawerLayout drawerLayout = drawerBinding.drawerLayout;
    View navView = drawerBinding.navView;
    MaterialToolbar drawerToolbar = drawerBinding.toolbar;
    // The toggle is stored on the controller and registered as a drawer listener in one
    // expression.
    drawerLayout.addDrawerListener(
        drawer.drawerToggle = new DrawerToggle(drawerActivity, drawerLayout, drawerToolbar));

    // Sync the toggle with the state of the start drawer (icon position and content description),
    // so the accessibility label matches the state after recreation with the drawer open.
    drawer.drawerToggle.syncState();

    // The menu container may be absent; then the menu binding, its click listeners and this
    // startObserving call are skipped, and only a warning is logged.
    View menuContainer = navView.findViewById(R.id.navDrawerMenuContainer);
    if (menuContainer != null) {
      // Bind the drawer menu; missingMenuId holds the view that was looked up last
      DrawerMenuBinding menuBinding = null;
      // Same last-lookup pattern as the main binding: missingMenuId names the view whose lookup
      // broke out.
      int missingMenuId;
      findMenuViews:
      {
        missingMenuId = R.id.menuAbout;
        TextView menuAbout = (TextView) ViewLookup.findChildViewById(menuContainer, R.id.menuAbout);
        if (menuAbout == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuFeedback;
        TextView menuFeedback =
            (TextView) ViewLookup.findChildViewById(menuContainer, R.id.menuFeedback);
        if (menuFeedback == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuIngredientSearch;
        TextView menuIngredientSearch =
            (TextView) ViewLookup.findChildViewById(menuContainer, R.id.menuIngredientSearch);
        if (menuIngredientSearch == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuPremium;
        TextView menuPremium =
            (TextView) ViewLookup.findChildViewById(menuContainer, R.id.menuPremium);
        if (menuPremium == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuPremiumSpacer;
        Space menuPremiumSpacer =
            (Space) ViewLookup.findChildViewById(menuContainer, R.id.menuPremiumSpacer);
        if (menuPremiumSpacer == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuSettings;
        TextView menuSettings =
            (TextView) ViewLookup.findChildViewById(menuContainer, R.id.menuSettings);
        if (menuSettings == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuUser;
        TextView menuUser = (TextView) ViewLookup.findChildViewById(menuContainer, R.id.menuUser);
        if (menuUser == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.navDrawerMenu;
        if ((LinearLayout) ViewLookup.findChildViewById(menuContainer, R.id.navDrawerMenu)
            == null) {
          break findMenuViews;
        }
        menuBinding =
            new DrawerMenuBinding(
                (ScrollView) menuContainer,
                menuAbout,
                menuFeedback,
                menuIngredientSearch,
                menuPremium,
                menuPremiumSpacer,
                menuSettings,
                menuUser);
      }
      if (menuBinding == null) {
        ExceptionHelper.throwNullPointer(
            "Missing required view with ID: "
                .concat(menuContainer.getResources().getResourceName(missingMenuId)));
        return;
      }
      drawer.menuBinding = menuBinding;
      // The nav view's top margin is recomputed on every inset dispatch and on every app bar
      // layout change, since the app bar's height changes with its status bar padding.
      ViewCompat.setOnApplyWindowInsetsListener(navView, (v, insets) -> {
        ToolbarController.adjustTopMargin(drawer, v);
        return insets;
      });
      drawerBinding.appBarLayout.addOnLayoutChangeListener(
          (v, l, t, r, b, ol, ot, or, ob) -> ToolbarController.adjustTopMargin(drawer, navView));
      navView.requestApplyInsets();
      drawer.menuBinding.menuIngredientSearch.setOnClickListener(new DrawerMenuListener(drawer, 0));
      // The premium item and its spacer are forced visible whenever the menu is bound.
      drawer.menuBinding.menuPremium.setVisibility(View.VISIBLE);
      drawer.menuBinding.menuPremiumSpacer.setVisibility(View.VISIBLE);
      drawer.menuBinding.menuPremium.setOnClickListener(new DrawerMenuListener(drawer, 1));
      drawer.menuBinding.menuSettings.setOnClickListener(new DrawerMenuListener(drawer, 2));
      drawer.menuBinding.menuAbout.setOnClickListener(new DrawerMenuListener(drawer, 3));
      drawer.menuBinding.menuFeedback.setOnClickListener(new DrawerMenuListener(drawer, 4));
      // startObserving runs here and again on every onResume.
      drawer.startObserving();
    } else {
      Timber.w("The drawer has no menu container");
    }

    // The helpers are cross-linked only now, once all three exist: the navigator gets the title
    // bar, and the title bar gets the drawer controller.
    MainNavigator navigator = navigationController;
    TitleBarHolder navigatorToolbar = toolbarController;
    navigator.toolbarController = navigatorToolbar;
    navigatorToolbar.controlIds = drawerController;
    ((MainBinding) navigatorToolbar.binding)
        .toolbar
        .setNavigationOnClickListener(new ToolbarClickListener(navigatorToolbar, 3));

    // Set up back navigation
    getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));

    // Results posted by the login dialog under this key reach ResultCallback mode 2 only while
    // this activity is at least STARTED.
    getSupportFragmentManager().setFragmentResultListener("login_dialog_result", this, new ResultCallback(this, 2));

    // The mask 3 leaves the first two launch arguments at their defaults; lifecycleScope cancels
    // these coroutines when the activity is destroyed.
    CoroutineUtils.launch(
        LifecycleScopes.lifecycleScope(this),
        null,
        null,
        new MainActivityCollector(this, null),
        3);

    CoroutineUtils.launch(
        LifecycleScopes.lifecycleScope(this),
        null,
        null,
        new MainLoadContinuation(this, null),
        3);

    // Handle initial intent (deep links)
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      String dataUri = intent.getDataString();
      if (dataUri != null
          && !kotlin.text.StringsKt.isBlank(dataUri)) {
        navigationController.handleUrl(dataUri);
      } else {
        String sectionUrl = intent.getStringExtra("extra_section_url");
        navigationController.openRecipeList(
            sectionUrl == null ? "https://www.povarenok.ru/recipes/" : sectionUrl);
      }
    } else {
      // Restore state
      MainNavigator restoredNavigator = navigationController;
      // Stores the restored flag on the navigator and branches on it in one step; a missing key
      // defaults to true, which shows the home view.
      if (restoredNavigator.homeVisible =
          savedInstanceState.getBoolean(HOME_VISIBLE_KEY, true)) {
        restoredNavigator.showHomeView();
      } else {
        restoredNavigator.showWebView();
      }
      TitleBarHolder restoredToolbar = toolbarController;
      // A null custom title means none was set, so the title bar's header title is shown instead.
      CharSequence customTitle = savedInstanceState.getString("toolbar_custom_title");
      restoredToolbar.resourceIds = customTitle;
      MainBinding restoredBinding = (MainBinding) restoredToolbar.binding;
      TextView titleView = restoredBinding.toolbarTitle;
      ImageView logoView = restoredBinding.toolbarLogo;
      titleView.setText(customTitle == null ? restoredToolbar.getHeaderTitle() : customTitle);
      logoView.setVisibility(savedInstanceState.getInt("toolbar_logo_visibility", View.VISIBLE));
      // Re-applies the open-search layout: the search container is shown, the logo, title and
      // search button are hidden, and the query is restored. A missing or null query restores as
      // "".
      if (savedInstanceState.getBoolean("toolbar_search_open")) {
        restoredBinding.searchContainer.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        restoredBinding.toolbarTitle.setVisibility(View.GONE);
        restoredBinding.btnSearch.setVisibility(View.GONE);
        restoredBinding.searchInput.setText(
            savedInstanceState.getString("toolbar_search_query", ""));
      }
    }

    // The login dialog fragment survives recreation, so the flag is rebuilt from the fragment
    // manager rather than left at its initial false.
    boolean loginDialogVisible =
        getSupportFragmentManager().findFragmentByTag("login_dialog")
            != null;
    loginDialogShowingFlag.set(loginDialogVisible);

    startupHelper.stop();

    CoroutineUtils.launch(
        LifecycleScopes.lifecycleScope(this),
        null,
        null,
        new ReleaseNotesContinuation(this, null),
        3);

    DrawerLayout rootView = binding.root;
    // Runs MainActivityRunnable once, just before the root's first draw, then removes itself.
    androidx.core.view.OneShotPreDrawListener.add(rootView, new MainActivityRunnable(rootView, this));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The component manager is told after the framework teardown in super.onDestroy.
    componentManager().onHostDestroyed();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Store new intent
    setIntent(intent);

    // Handle new intent (deep links)
    String dataUri = intent.getDataString();
    if (dataUri != null
        && !kotlin.text.StringsKt.isBlank(dataUri)) {
      navigationController.handleUrl(dataUri);
    } else {
      // Unlike onCreate there is no fallback URL: without a data URI or section extra, the current
      // screen is left as it is.
      String sectionUrl = intent.getStringExtra("extra_section_url");
      if (sectionUrl != null) {
        navigationController.openRecipeList(sectionUrl);
      }
    }
  }

  @Override
  public final void onPostResume() {
    // By now fragments are resumed and state is no longer saved, so the deferred dialog can show.
    // openSection may still defer again if the list fails to open, and it is retried on the next
    // resume.
    super.onPostResume();

    // Handle pending session expired after resume
    if (sessionExpiredPending) {
      showLoginDialog(pendingUsername);
    }

    // Handle pending section navigation
    String sectionUrl = pendingSectionUrl;
    if (sectionUrl != null) {
      openSection(sectionUrl);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Called on every resume, in addition to the call made during onCreate when the menu was
    // bound.
    drawerController.startObserving();

    CoroutineUtils.launch(
        LifecycleScopes.lifecycleScope(this),
        null,
        null,
        new MainResumeCoroutine(this, null),
        3);

    // Retry a pending APK install
    OnceRunner updateManager = appUpdateManager;
    // A pending install is kept under "pending_apk_path" in the private "standalone_app_update"
    // preferences. That path is removed only after installUpdate returns true; on a throw or false
    // it stays and is retried on the next resume.
    Context context = updateManager.context;
    String pendingApkPath =
        context
            .getSharedPreferences("standalone_app_update", 0)
            .getString("pending_apk_path", null);
    if (pendingApkPath != null) {
      boolean canInstall;
      try {
        // A throw from the permission check counts as not allowed.
        canInstall = updateManager.canInstallPackages();
      } catch (Throwable e) {
        canInstall = false;
      }
      if (canInstall) {
        Object installed;
        try {
          installed = updateManager.store.installUpdate(pendingApkPath);
        } catch (Throwable e) {
          installed = Boolean.FALSE;
        }
        if ((Boolean) installed) {
          context
              .getSharedPreferences("standalone_app_update", 0)
              .edit()
              .remove("pending_apk_path")
              .apply();
        }
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys mirror the reads in onCreate's restore branch; a change to one side needs the
    // same change on the other.
    outState.putBoolean(HOME_VISIBLE_KEY, navigationController.homeVisible);
    TitleBarHolder titleBar = toolbarController;
    MainBinding titleBinding = (MainBinding) titleBar.binding;
    outState.putBoolean(
        "toolbar_search_open",
        titleBinding.searchContainer.getVisibility() == View.VISIBLE);
    Editable searchQuery = titleBinding.searchInput.getText();
    // A null query is stored as null; the restore reads it with the default "", so it comes back
    // empty.
    outState.putString(
        "toolbar_search_query", searchQuery != null ? searchQuery.toString() : null);
    outState.putString("toolbar_custom_title", (String) titleBar.resourceIds);
    outState.putInt("toolbar_logo_visibility", titleBinding.toolbarLogo.getVisibility());
  }

  public final ActivityComponents componentManager() {
    // Double-checked locking: the first check skips the lock once built, and the second stops two
    // threads that both saw null from creating two instances.
    if (this.component == null) {
      Object object = this.lock;
      synchronized (object) {
        if (this.component == null) {
          this.component = new ActivityComponents(this);
        }
      }
    }
    return this.component;
  }

  public final AuthSessionManager getAuthRepository() {
    return authRepository;
  }

  public final void onCreateInternal(Bundle savedInstanceState) {
    // super.onCreate comes first, so the component manager is notified with the activity already
    // created.
    super.onCreate(savedInstanceState);
    componentManager().onHostCreated();
  }

  /**
   * Opens a recipe list section by URL. Defers navigation if the activity is not resumed or the
   * section could not be opened.
   */
  public final void openSection(String sectionUrl) {
    // The && short-circuits: when not resumed, openRecipeList is never called. For example, a call
    // made while paused stores the URL, and onPostResume retries it.
    if (getLifecycle().getCurrentState().compareTo(
            Lifecycle.State.RESUMED) >= 0
        && navigationController.openRecipeList(sectionUrl)) {
      pendingSectionUrl = null;
    } else {
      Timber.d("Deferred until resumed");
      pendingSectionUrl = sectionUrl;
    }
  }
}
