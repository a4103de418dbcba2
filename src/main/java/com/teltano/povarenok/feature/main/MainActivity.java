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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AsyncCallback;
import unnamed.AuthRepository;
import unnamed.BackPressedCallback;
import unnamed.BackPressedHelper;
import unnamed.ChannelFactory;
import unnamed.CollectionsUtils;
import unnamed.ColorScheme;
import unnamed.ComponentHolder;
import unnamed.CoroutineDispatcherHolder;
import unnamed.CoroutineUtils;
import unnamed.DecorHost;
import unnamed.DefaultExtras;
import unnamed.DrawerIcon;
import unnamed.DrawerMenuBinding;
import unnamed.DrawerMenuListener;
import unnamed.DrawerToggle;
import unnamed.ElementSelector;
import unnamed.ErrorReporter;
import unnamed.EventTracker;
import unnamed.FlowKt2;
import androidx.lifecycle.ViewModelLazy;
import unnamed.ImageRepository;
import unnamed.InsetsCompat;
import unnamed.InsetsListener;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.LayoutListener;
import unnamed.LifecycleScopes;
import unnamed.LifecycleState;
import unnamed.LoginDialogFragment;
import unnamed.MainActivityCollector;
import unnamed.MainActivityRunnable;
import unnamed.MainBinding;
import unnamed.MainLoadContinuation;
import unnamed.MainNavigator;
import unnamed.OnceRunner;
import unnamed.PageRepository;
import unnamed.PremiumAccessRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ReleaseNotesContinuation;
import unnamed.Releaser;
import unnamed.RemoteDataSource;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResumeContinuation;
import unnamed.SchemeSelectListener;
import unnamed.SearchActionListener;
import unnamed.SessionViewModel;
import unnamed.Settings2;
import unnamed.SettingsRepository;
import unnamed.StartupListener;
import unnamed.StringUtils;
import unnamed.SwitchingDelegate;
import unnamed.ThemeColors;
import unnamed.TitleBarHolder;
import unnamed.ToolbarClickListener;
import unnamed.ToolbarController;
import unnamed.ToolbarDelegate;
import unnamed.UpdateChecker;
import unnamed.UpdateSource;
import unnamed.ViewActionHandler;
import unnamed.ViewCallback;
import unnamed.ViewCompatCache;
import unnamed.ViewModelSupplier;
import unnamed.WindowInsetsHelper2;
import unnamed.f51;
import unnamed.o2;

/**
 * Main activity with a toolbar, a navigation drawer and the home and web containers.
 */
public final class MainActivity extends CoroutineDispatcherHolder implements ComponentHolder {

  public static final int NO_FLAGS = 0;

  public volatile o2 component;
  public final Object lock = new Object();
  public boolean ready = false;

  public final String HOME_VISIBLE_KEY;

  public MainBinding binding;
  public MainNavigator navigationController;
  public ToolbarController drawerController;
  public TitleBarHolder toolbarController;
  public OnceRunner appUpdateManager;
  public boolean loginDialogShowing;
  public AuthRepository authRepository;
  public RemoteDataSource remoteDataSource;
  public PageRepository pageRepository;
  public EventTracker analyticsTracker;
  public PremiumAccessRepository premiumAccessRepository;
  public boolean sessionExpiredPending;
  public String pendingUsername;
  public String pendingSectionUrl;
  public final ViewModelLazy viewModel;
  public final AtomicBoolean loginDialogShowingFlag;

  public final ActivityResultLauncher signInLauncher;

  public final ActivityResultLauncher resultLauncher;

  public final DecorHost startupHelper;

  public MainActivity() {
    addOnContextAvailableListener(new StartupListener(this, 3));
    HOME_VISIBLE_KEY = "home_visible";
    ViewModelSupplier factoryProducer = new ViewModelSupplier(this, 0);
    viewModel =
        new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(SessionViewModel.class),
            new ViewModelSupplier(this, 1),
            factoryProducer,
            new ViewModelSupplier(this, 2));
    loginDialogShowingFlag = new AtomicBoolean(false);
    // Both launchers are created during construction so they exist before onCreate passes them to
    // MainNavigator.
    ResultContract signInContract = new ResultContract(2);
    signInLauncher = registerForResult(new ResultCallback(this, 0), signInContract);
    ResultContract resultContract = new ResultContract(2);
    resultLauncher = registerForResult(new ResultCallback(this, 1), resultContract);
    startupHelper = new DecorHost(this, 6);
  }

  public final void showColorSchemeDialog(SettingsRepository settingsRepository) {
    Iterable schemes =
        CollectionsUtils.listOf(new ColorScheme[] {ColorScheme.POVARENOK, ColorScheme.CLASSIC});
    AlertDialogBuilder builder =
        new AlertDialogBuilder(this, R.style.Theme_PovarenokApp_SettingsDialog);
    View titleView = getLayoutInflater().inflate(R.layout.dialog_initial_scheme_title, null);
    builder.setCustomTitle(titleView);
    // Titles are added in the same order as schemes, so the index chosen in the dialog maps back
    // to the scheme at that position in the listener.
    ArrayList<String> titleList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(schemes, 10));
    for (ColorScheme colorScheme : (Iterable<ColorScheme>) schemes) {
      titleList.add(getString(colorScheme.getTitleRes()));
    }
    CharSequence[] titles = (CharSequence[]) titleList.toArray(new String[0]);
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
    // FragmentManager refuses transactions once state is saved, so the dialog is not shown then;
    // it is also held back until RESUMED. The username is kept, and onPostResume calls this method
    // again.
    if (getSupportFragmentManager().isStateSaved()
        || this.lifecycleRegistry.state.compareTo(LifecycleState.RESUMED) < 0) {
      AnalyticsTracker.debug(new Object[0]);
      sessionExpiredPending = true;
      pendingUsername = username;
      return;
    }

    // Pending state is cleared before the duplicate check, so a dialog restored by the
    // FragmentManager also ends the deferral.
    sessionExpiredPending = false;
    pendingUsername = null;
    // A dialog with this tag may already exist, for example one recreated from saved state.
    // Showing a second one would stack two dialogs.
    if (getSupportFragmentManager().findFragmentByTag("login_dialog") != null) {
      loginDialogShowingFlag.set(true);
      return;
    }

    AnalyticsTracker.debug(new Object[0]);

    LoginDialogFragment dialog = new LoginDialogFragment();
    Bundle args = new Bundle();
    args.putString("username", username);
    args.putInt("title_res", R.string.session_expired_title);
    dialog.setArguments(args);
    dialog.show(getSupportFragmentManager(), "login_dialog");
  }

  @Override
  public final Object getInjector() {
    return componentManager().b();
  }

  @Override
  public final DefaultExtras getDefaultExtras() {
    return LifecycleScopes.withDefaultExtras(this, super.getDefaultExtras());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // prepare() runs before the superclass onCreate and start() runs last. An early return below
    // leaves start() uncalled.
    DecorHost startupHelper = this.startupHelper;
    startupHelper.prepare();
    onCreateInternal(savedInstanceState);
    FlowKt2.initialize();
    LayoutInflater layoutInflater = getLayoutInflater();
    View view = layoutInflater.inflate(R.layout.activity_main, null, false);

    // Bind the layout's views; missingId holds the view that was looked up last
    MainBinding inflatedBinding = null;
    // Set before each lookup, so the report names the first view that is absent.
    int missingId;
    findViews:
    {
      missingId = R.id.appBarLayout;
      AppBarLayout appBarLayout =
          (AppBarLayout) ElementSelector.findChildViewById(view, R.id.appBarLayout);
      if (appBarLayout == null) {
        break findViews;
      }
      missingId = R.id.btnSearch;
      ImageButton btnSearch = (ImageButton) ElementSelector.findChildViewById(view, R.id.btnSearch);
      if (btnSearch == null) {
        break findViews;
      }
      missingId = R.id.btnSearchClose;
      ImageButton btnSearchClose =
          (ImageButton) ElementSelector.findChildViewById(view, R.id.btnSearchClose);
      if (btnSearchClose == null) {
        break findViews;
      }
      missingId = R.id.btnSections;
      ImageButton btnSections =
          (ImageButton) ElementSelector.findChildViewById(view, R.id.btnSections);
      if (btnSections == null) {
        break findViews;
      }
      // The layout root itself must be a DrawerLayout. It is passed both as the binding root and
      // as the drawer layout.
      DrawerLayout drawerLayout = (DrawerLayout) view;
      missingId = R.id.homeContainer;
      FrameLayout homeContainer =
          (FrameLayout) ElementSelector.findChildViewById(view, R.id.homeContainer);
      if (homeContainer == null) {
        break findViews;
      }
      missingId = R.id.navView;
      NavigationView navView = (NavigationView) ElementSelector.findChildViewById(view, R.id.navView);
      if (navView == null) {
        break findViews;
      }
      missingId = R.id.progressBar;
      ProgressBar progressBar =
          (ProgressBar) ElementSelector.findChildViewById(view, R.id.progressBar);
      if (progressBar == null) {
        break findViews;
      }
      missingId = R.id.searchContainer;
      LinearLayout searchContainer =
          (LinearLayout) ElementSelector.findChildViewById(view, R.id.searchContainer);
      if (searchContainer == null) {
        break findViews;
      }
      missingId = R.id.searchInput;
      TextInputEditText searchInput =
          (TextInputEditText) ElementSelector.findChildViewById(view, R.id.searchInput);
      if (searchInput == null) {
        break findViews;
      }
      missingId = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ElementSelector.findChildViewById(view, R.id.toolbar);
      if (toolbar == null) {
        break findViews;
      }
      missingId = R.id.toolbarContent;
      // toolbarContent and toolbarTitleContainer are only checked for presence and are not kept in
      // the binding.
      if ((ConstraintLayout) ElementSelector.findChildViewById(view, R.id.toolbarContent) == null) {
        break findViews;
      }
      missingId = R.id.toolbarLogo;
      ImageView toolbarLogo = (ImageView) ElementSelector.findChildViewById(view, R.id.toolbarLogo);
      if (toolbarLogo == null) {
        break findViews;
      }
      missingId = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ElementSelector.findChildViewById(view, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break findViews;
      }
      missingId = R.id.toolbarTitleContainer;
      if ((LinearLayout) ElementSelector.findChildViewById(view, R.id.toolbarTitleContainer)
          == null) {
        break findViews;
      }
      missingId = R.id.webContainer;
      FrameLayout webContainer =
          (FrameLayout) ElementSelector.findChildViewById(view, R.id.webContainer);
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
    // Without every view, the activity reports the missing ID and returns before setContentView,
    // so nothing else in onCreate runs.
    if (inflatedBinding == null) {
      ErrorReporter.report(
          "Missing required view with ID: "
              .concat(view.getResources().getResourceName(missingId)));
      return;
    }
    binding = inflatedBinding;

    f51.v(this);

    setContentView(binding.root);

    View appBarLayout = binding.appBarLayout;
    InsetsCompat initialInsets = f51.F(appBarLayout);
    InsetsListener insetsListener = new InsetsListener(initialInsets, 1);
    WeakHashMap viewCache = ViewCompatCache.cache;
    WindowInsetsHelper2.setOnApplyWindowInsetsListener(appBarLayout, insetsListener);
    // Asks for a fresh inset dispatch so the listener applies now, not on the next system change.
    appBarLayout.requestApplyInsets();

    navigationController =
        new MainNavigator(this, binding, getSupportFragmentManager(), signInLauncher, resultLauncher);

    toolbarController =
        new TitleBarHolder(this, binding, new ViewCallback(this, 0), new AsyncCallback(this, 0));

    // authRepository, analyticsTracker and premiumAccessRepository are read here, so they must
    // already hold values. This class never assigns them itself.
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
    UpdateSource updateSource = new UpdateSource();
    ImageRepository imageRepository = new ImageRepository(appContext);
    ToolbarDelegate updateDelegate = new ToolbarDelegate(appContext);
    Releaser releaser = new Releaser(0);
    UpdateChecker updateChecker =
        new UpdateChecker(updateSource, imageRepository, updateDelegate, releaser);
    Settings2 updateSettings = new Settings2(updateChecker);
    appUpdateManager = new OnceRunner(appContext, updateSettings);

    // Set up the toolbar
    TitleBarHolder titleBar = toolbarController;
    CoroutineDispatcherHolder hostActivity = (MainActivity) titleBar.activity;
    MainBinding titleBinding = (MainBinding) titleBar.binding;
    // setSupportActionBar must come first; each getSupportActionBar result below may still be
    // null, so every call is guarded.
    hostActivity.setSupportActionBar(titleBinding.toolbar);
    ChannelFactory actionBar = hostActivity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.disableShowTitle();
    }
    ChannelFactory homeActionBar = hostActivity.getSupportActionBar();
    if (homeActionBar != null) {
      homeActionBar.setHomeAsUpEnabled(true);
    }
    ChannelFactory buttonActionBar = hostActivity.getSupportActionBar();
    if (buttonActionBar != null) {
      buttonActionBar.enableHomeButton();
    }
    titleBinding.toolbar.setBackgroundColor(
        ThemeColors.resolveColor(hostActivity, R.attr.povaColorHeader));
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
    drawerLayout.addDrawerListener(
        drawer.drawerToggle = new DrawerToggle(drawerActivity, drawerLayout, drawerToolbar));
    drawerLayout.addDrawerListener(new ViewActionHandler(0, drawer));

    // Sync the toggle with the state of the start (8388611) drawer
    DrawerToggle drawerToggle = drawer.drawerToggle;
    DrawerLayout toggleLayout = drawerToggle.drawerLayout;
    // The same check runs twice: once for the icon position (1 open, 0 closed) and once for the
    // content description. This keeps the accessibility label matching the state after recreation
    // with the drawer open.
    View startDrawer = toggleLayout.findDrawerWithGravity(8388611);
    if (startDrawer != null ? DrawerLayout.m(startDrawer) : false) {
      drawerToggle.setPosition(1.0F);
    } else {
      drawerToggle.setPosition(0.0F);
    }
    DrawerIcon slider = drawerToggle.slider;
    View currentStartDrawer = toggleLayout.findDrawerWithGravity(8388611);
    int descriptionRes =
        (currentStartDrawer != null ? DrawerLayout.m(currentStartDrawer) : false)
            ? drawerToggle.closeDescriptionRes
            : drawerToggle.openDescriptionRes;
    ToolbarDelegate toggleDelegate = drawerToggle.toolbarDelegate;
    ((Toolbar) toggleDelegate.toolbar).setNavigationIcon(slider);
    toggleDelegate.setNavigationContentDescription(descriptionRes);

    // The menu lives inside the NavigationView's own layout. If it is absent, only a warning is
    // logged and drawer.menuBinding is left unset on that path.
    View menuContainer = navView.findViewById(R.id.navDrawerMenuContainer);
    if (menuContainer != null) {
      // Bind the drawer menu; missingMenuId holds the view that was looked up last
      DrawerMenuBinding menuBinding = null;
      int missingMenuId;
      findMenuViews:
      {
        missingMenuId = R.id.menuAbout;
        TextView menuAbout = (TextView) ElementSelector.findChildViewById(menuContainer, R.id.menuAbout);
        if (menuAbout == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuFeedback;
        TextView menuFeedback =
            (TextView) ElementSelector.findChildViewById(menuContainer, R.id.menuFeedback);
        if (menuFeedback == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuIngredientSearch;
        TextView menuIngredientSearch =
            (TextView) ElementSelector.findChildViewById(menuContainer, R.id.menuIngredientSearch);
        if (menuIngredientSearch == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuPremium;
        TextView menuPremium =
            (TextView) ElementSelector.findChildViewById(menuContainer, R.id.menuPremium);
        if (menuPremium == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuPremiumSpacer;
        Space menuPremiumSpacer =
            (Space) ElementSelector.findChildViewById(menuContainer, R.id.menuPremiumSpacer);
        if (menuPremiumSpacer == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuSettings;
        TextView menuSettings =
            (TextView) ElementSelector.findChildViewById(menuContainer, R.id.menuSettings);
        if (menuSettings == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.menuUser;
        TextView menuUser = (TextView) ElementSelector.findChildViewById(menuContainer, R.id.menuUser);
        if (menuUser == null) {
          break findMenuViews;
        }
        missingMenuId = R.id.navDrawerMenu;
        if ((LinearLayout) ElementSelector.findChildViewById(menuContainer, R.id.navDrawerMenu)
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
      // Here the early return also skips navigation wiring, back handling and intent handling
      // below.
      if (menuBinding == null) {
        ErrorReporter.report(
            "Missing required view with ID: "
                .concat(menuContainer.getResources().getResourceName(missingMenuId)));
        return;
      }
      drawer.menuBinding = menuBinding;
      SwitchingDelegate menuInsetsListener = new SwitchingDelegate(6, drawer);
      WeakHashMap menuViewCache = ViewCompatCache.cache;
      WindowInsetsHelper2.setOnApplyWindowInsetsListener(navView, menuInsetsListener);
      drawerBinding.appBarLayout.addOnLayoutChangeListener(new LayoutListener(1, drawer));
      // Requested after the listener is installed so the drawer menu gets its insets immediately.
      navView.requestApplyInsets();
      drawer.menuBinding.menuIngredientSearch.setOnClickListener(new DrawerMenuListener(drawer, 0));
      drawer.menuBinding.menuPremium.setVisibility(View.VISIBLE);
      drawer.menuBinding.menuPremiumSpacer.setVisibility(View.VISIBLE);
      drawer.menuBinding.menuPremium.setOnClickListener(new DrawerMenuListener(drawer, 1));
      drawer.menuBinding.menuSettings.setOnClickListener(new DrawerMenuListener(drawer, 2));
      drawer.menuBinding.menuAbout.setOnClickListener(new DrawerMenuListener(drawer, 3));
      drawer.menuBinding.menuFeedback.setOnClickListener(new DrawerMenuListener(drawer, 4));
      drawer.startObserving();
    } else {
      AnalyticsTracker.warn(new Object[0]);
    }

    MainNavigator navigator = navigationController;
    TitleBarHolder navigatorToolbar = toolbarController;
    // The navigator and the title bar are linked only after both controllers exist, because each
    // needs the other.
    navigator.toolbarController = navigatorToolbar;
    navigatorToolbar.drawerController = drawerController;
    ((MainBinding) navigatorToolbar.binding)
        .toolbar
        .setNavigationOnClickListener(new ToolbarClickListener(navigatorToolbar, 3));

    // Set up back navigation
    getOnBackPressedDispatcher().register(new BackPressedCallback(this), this);

    getSupportFragmentManager().setResultListener(this, new ResultCallback(this, 2));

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
          && !StringUtils.isBlank(dataUri)) {
        navigationController.handleUrl(dataUri);
      } else {
        String sectionUrl = intent.getStringExtra("extra_section_url");
        navigationController.openRecipeList(
            sectionUrl == null ? "https://www.povarenok.ru/recipes/" : sectionUrl);
      }
    } else {
      // Restore state
      MainNavigator restoredNavigator = navigationController;
      // A missing key restores the home view (default true). The assignment also stores the flag
      // on the navigator.
      if (restoredNavigator.homeVisible =
          savedInstanceState.getBoolean(HOME_VISIBLE_KEY, true)) {
        restoredNavigator.showHomeView();
      } else {
        restoredNavigator.showWebView();
      }
      TitleBarHolder restoredToolbar = toolbarController;
      CharSequence customTitle = savedInstanceState.getString("toolbar_custom_title");
      restoredToolbar.customTitle = customTitle;
      MainBinding restoredBinding = (MainBinding) restoredToolbar.binding;
      TextView titleView = restoredBinding.toolbarTitle;
      ImageView logoView = restoredBinding.toolbarLogo;
      titleView.setText(customTitle == null ? restoredToolbar.defaultTitle() : customTitle);
      // Logo visibility is restored before the search block so that an open search can override it
      // with GONE.
      logoView.setVisibility(savedInstanceState.getInt("toolbar_logo_visibility", View.VISIBLE));
      if (savedInstanceState.getBoolean("toolbar_search_open")) {
        restoredBinding.searchContainer.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        restoredBinding.toolbarTitle.setVisibility(View.GONE);
        restoredBinding.btnSearch.setVisibility(View.GONE);
        restoredBinding.searchInput.setText(
            savedInstanceState.getString("toolbar_search_query", ""));
      }
    }

    // Fragments have been recreated by now, so the flag reflects a login dialog that survived
    // recreation.
    boolean loginDialogVisible =
        getSupportFragmentManager().findFragmentByTag("login_dialog")
            != null;
    loginDialogShowingFlag.set(loginDialogVisible);

    startupHelper.start();

    CoroutineUtils.launch(
        LifecycleScopes.lifecycleScope(this),
        null,
        null,
        new ReleaseNotesContinuation(this, null),
        3);

    DrawerLayout rootView = binding.root;
    BackPressedHelper.add(rootView, new MainActivityRunnable(rootView, this));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    componentManager().a();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Store new intent
    setIntent(intent);

    // Handle new intent (deep links)
    String dataUri = intent.getDataString();
    if (dataUri != null
        && !StringUtils.isBlank(dataUri)) {
      navigationController.handleUrl(dataUri);
    } else {
      String sectionUrl = intent.getStringExtra("extra_section_url");
      if (sectionUrl != null) {
        navigationController.openRecipeList(sectionUrl);
      }
    }
  }

  @Override
  public final void onPostResume() {
    // This runs after the activity's fragments resume, so a deferred dialog or section is retried
    // here rather than in onResume. Each retry may defer again if the state is still saved.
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
    // Called on every resume, including the first, even when the drawer menu was not bound in
    // onCreate.
    drawerController.startObserving();

    // A new coroutine is launched on each resume.
    CoroutineUtils.launch(
        LifecycleScopes.lifecycleScope(this),
        null,
        null,
        new ResumeContinuation(this, null),
        3);

    // Retry a pending APK install
    OnceRunner updateManager = appUpdateManager;
    Context context = updateManager.context;
    // Mode 0 is a private preferences file. The stored path survives restarts until an install
    // succeeds.
    String pendingApkPath =
        context
            .getSharedPreferences("standalone_app_update", 0)
            .getString("pending_apk_path", null);
    if (pendingApkPath != null) {
      boolean canInstall;
      // A failing permission check counts as "cannot install", so the path is kept and retried on
      // the next resume.
      try {
        canInstall = (Boolean) updateManager.installPermissionCheck.check();
      } catch (Throwable e) {
        canInstall = false;
      }
      if (canInstall) {
        Object installed;
        try {
          installed = updateManager.installer.install(pendingApkPath);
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
    // These keys must match the ones read in onCreate's restore branch.
    outState.putBoolean(HOME_VISIBLE_KEY, navigationController.homeVisible);
    TitleBarHolder titleBar = toolbarController;
    MainBinding titleBinding = (MainBinding) titleBar.binding;
    outState.putBoolean(
        "toolbar_search_open",
        titleBinding.searchContainer.getVisibility() == View.VISIBLE);
    Editable searchQuery = titleBinding.searchInput.getText();
    // The query is null when the field has no text; restore then falls back to an empty string.
    outState.putString(
        "toolbar_search_query", searchQuery != null ? searchQuery.toString() : null);
    // Written as a String to match getString on restore. A null title restores as the default
    // title.
    outState.putString("toolbar_custom_title", (String) titleBar.customTitle);
    outState.putInt("toolbar_logo_visibility", titleBinding.toolbarLogo.getVisibility());
  }

  public final o2 componentManager() {
    // Double-checked lazy creation. The first read skips the lock once the instance exists. The
    // second read, under the lock, stops two threads from each creating one. The field is volatile
    // so the unlocked read sees a fully built instance.
    if (this.component == null) {
      Object object = this.lock;
      synchronized (object) {
        if (this.component == null) {
          this.component = new o2(this);
        }
      }
    }
    return this.component;
  }

  public final AuthRepository getAuthRepository() {
    return authRepository;
  }

  public final void onCreateInternal(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    componentManager().d();
  }

  /**
   * Opens a recipe list section by URL. Defers navigation if the activity is not resumed or the
   * section could not be opened.
   */
  public final void openSection(String sectionUrl) {
    // openRecipeList is only called once the activity is RESUMED. If it is not resumed, or
    // openRecipeList returns false, the URL is kept and retried on every onPostResume until it
    // opens. A later call replaces an earlier pending URL.
    if (this.lifecycleRegistry.state.compareTo(
            LifecycleState.RESUMED) >= 0
        && navigationController.openRecipeList(sectionUrl)) {
      pendingSectionUrl = null;
    } else {
      AnalyticsTracker.debug(new Object[0]);
      pendingSectionUrl = sectionUrl;
    }
  }
}
