/*
 * Premium purchase screen. inflateBinding builds the view binding by looking up every required
 * view and fails with the first missing ID. setupViews logs where the screen was opened from,
 * creates the PremiumStore and BillingController, attaches the nine button listeners, starts the
 * load coroutine and, once per view model, handles a return from an external payment before
 * restarting polling. onStart and onStop switch the view model's payment polling on and off, and a
 * result from any activity started through paymentResultLauncher makes the view model run
 * launchInit again. Injection goes through an ActivityComponents instance created lazily under a
 * lock, notified in onCreate and again when the activity is destroyed.
 */
package com.teltano.povarenok.feature.premium;

import kotlinx.coroutines.Job;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityComponents;
import unnamed.GeneratedComponentHolder;
import unnamed.InjectionListener;
import unnamed.ViewModelFactory;
import unnamed.ActivityPremiumBinding;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PremiumOpenedEvent;
import unnamed.AnalyticsTracker;
import unnamed.BaseActivity;
import unnamed.BillingController;
import unnamed.ButtonClickListener;
import unnamed.Checks;
import unnamed.CoroutineUtils;
import unnamed.ElementSelector;
import java.util.Iterator;
import java.util.List;
import unnamed.EqualityUtil;
import unnamed.ExternalPaymentLauncher;
import unnamed.ExtraSource;

import unnamed.LogConfig;
import unnamed.PremiumActivityLoadCoroutine;
import unnamed.PremiumStore;
import unnamed.PremiumViewModel;
import unnamed.PurchaseVerificationQueue;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelLazy;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.SavedStateHandle;
import unnamed.Singletons;
import unnamed.ViewBindingBase;

public final class PremiumActivity extends BaseActivity implements GeneratedComponentHolder {
  /**
   * Resolves the PremiumViewModel from this activity's ViewModelStore on first access, using the
   * factory from the overridden getDefaultViewModelProviderFactory below.
   */
  public final ViewModelLazy viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PremiumViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());

  /**
   * Registered in the constructor because result launchers must be registered before the activity
   * is started; any result, whatever its code, triggers launchInit.
   */
  public final ActivityResultLauncher paymentResultLauncher;

  /**
   * premiumStore, billingController and externalPaymentLauncher are assigned in setupViews, so
   * lifecycle callbacks check premiumStore for null before using it.
   */
  public PremiumStore premiumStore;

  public BillingController billingController;

  public ExternalPaymentLauncher externalPaymentLauncher;

  /**
   * purchaseVerificationQueue and analyticsTracker are not assigned in this class; setupViews
   * throws if either is still null when it runs.
   */
  public PurchaseVerificationQueue purchaseVerificationQueue;

  public AnalyticsTracker analyticsTracker;

  /**
   * Read and cleared in onStart, where true marks an external payment as pending and restarts
   * polling.
   */
  public boolean paymentCheckPending;

  public final unnamed.ScreenViewLog screenViewLog = new unnamed.ScreenViewLog();

  /**
   * lock guards the one-time creation of componentInstance; volatile lets a thread that reads the
   * field outside the lock see an instance another thread published.
   */
  public final Object lock = new Object();

  public volatile ActivityComponents componentInstance;

  public boolean injected = false;

  public PremiumActivity() {
    // The listener runs when the activity's context becomes available during onCreate, so
    // injection happens before the rest of startup.
    addOnContextAvailableListener(new InjectionListener(this, 4));
    this.paymentResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> getViewModel().launchInit());
  }

  public static final int INITIAL_STATE = 0;

  @Override
  public final ViewBindingBase inflateBinding(LayoutInflater inflater) {
    // Inflated with no parent, so layout params declared on the root in XML are not applied.
    View view = inflater.inflate(R.layout.activity_premium, null, false);
    int missingId = R.id.accountText;
    TextView accountText = (TextView) ElementSelector.findChildViewById(view, R.id.accountText);
    if (accountText != null) {
      missingId = R.id.checkPaymentButton;
      MaterialButton checkPaymentButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.checkPaymentButton);
      if (checkPaymentButton != null) {
        missingId = R.id.loginButton;
        MaterialButton loginButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.loginButton);
        if (loginButton != null) {
          missingId = R.id.openBotButton;
          MaterialButton openBotButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.openBotButton);
          if (openBotButton != null) {
            missingId = R.id.playBillingGroup;
            MaterialCardView playBillingGroup = (MaterialCardView) ElementSelector.findChildViewById(view, R.id.playBillingGroup);
            if (playBillingGroup != null) {
              missingId = R.id.playBotButton;
              MaterialButton playBotButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.playBotButton);
              if (playBotButton != null) {
                missingId = R.id.playBotGroup;
                MaterialCardView playBotGroup = (MaterialCardView) ElementSelector.findChildViewById(view, R.id.playBotGroup);
                if (playBotGroup != null) {
                  missingId = R.id.playPurchaseButton;
                  MaterialButton playPurchaseButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.playPurchaseButton);
                  if (playPurchaseButton != null) {
                    missingId = R.id.playSlugText;
                    TextInputEditText playSlugText = (TextInputEditText) ElementSelector.findChildViewById(view, R.id.playSlugText);
                    if (playSlugText != null) {
                      missingId = R.id.premiumActiveBadge;
                      TextView premiumActiveBadge = (TextView) ElementSelector.findChildViewById(view, R.id.premiumActiveBadge);
                      if (premiumActiveBadge != null) {
                        missingId = R.id.premiumScroll;
                        ScrollView premiumScroll = (ScrollView) ElementSelector.findChildViewById(view, R.id.premiumScroll);
                        if (premiumScroll != null) {
                          missingId = R.id.progress;
                          ProgressBar progress = (ProgressBar) ElementSelector.findChildViewById(view, R.id.progress);
                          if (progress != null) {
                            missingId = R.id.purchaseOptionSeparator;
                            TextView purchaseOptionSeparator = (TextView) ElementSelector.findChildViewById(view, R.id.purchaseOptionSeparator);
                            if (purchaseOptionSeparator != null) {
                              missingId = R.id.retryButton;
                              MaterialButton retryButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.retryButton);
                              if (retryButton != null) {
                                missingId = R.id.statusText;
                                TextView statusText = (TextView) ElementSelector.findChildViewById(view, R.id.statusText);
                                if (statusText != null) {
                                  missingId = R.id.supportButton;
                                  MaterialButton supportButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.supportButton);
                                  if (supportButton != null) {
                                    missingId = R.id.termsButton;
                                    MaterialButton termsButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.termsButton);
                                    if (termsButton != null) {
                                      missingId = R.id.toolbar;
                                      MaterialToolbar toolbar = (MaterialToolbar) ElementSelector.findChildViewById(view, R.id.toolbar);
                                      if (toolbar != null) {
                                        missingId = R.id.trialButton;
                                        MaterialButton trialButton = (MaterialButton) ElementSelector.findChildViewById(view, R.id.trialButton);
                                        if (trialButton != null) {
                                          return new ActivityPremiumBinding((LinearLayout) view, accountText,
                                              checkPaymentButton, loginButton, openBotButton, playBillingGroup,
                                              playBotButton, playBotGroup, playPurchaseButton, playSlugText,
                                              premiumActiveBadge, premiumScroll, progress, purchaseOptionSeparator,
                                              retryButton, statusText, supportButton, termsButton, toolbar,
                                              trialButton);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; the resource name of missingId makes the message
    // point at the absent view.
    Checks.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    return null;
  }

  public final PremiumViewModel getViewModel() {
    return (PremiumViewModel) viewModelDelegate.getValue();
  }

  /**
   * Returns true once startActivity accepts the view intent; any exception, such as no app
   * handling the URI, is logged, shown as a short toast and reported as false.
   */
  public final boolean openUri(Uri uri) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
      return true;
    } catch (Exception e) {
      LogConfig.logWtf(new Object[0]);
      Toast.makeText(this, R.string.premium_link_error, Toast.LENGTH_SHORT).show();
      return false;
    }
  }

  @Override
  public final ScrollView getScrollView() {
    return ((ActivityPremiumBinding) getBinding()).premiumScroll;
  }

  @Override
  public final MaterialToolbar getToolbar() {
    return ((ActivityPremiumBinding) getBinding()).toolbar;
  }

  @Override
  public final void setupViews() {
    ExtraSource external;
    // Maps the extra_source string to the first ExtraSource whose value equals it; a missing extra
    // or a string matching no entry gives UNKNOWN.
    String stringExtra = getIntent().getStringExtra("extra_source");
    if (stringExtra != null) {
      List<ExtraSource> entries = ExtraSource.ENTRIES;
      Iterator<ExtraSource> iterator = entries.iterator();
      ExtraSource sourceMatch = null;
      while (iterator.hasNext()) {
        ExtraSource candidate = (ExtraSource) iterator.next();
        if (EqualityUtil.equal(candidate.getValue(), stringExtra)) {
          sourceMatch = candidate;
          break;
        }
      }
      external = sourceMatch;
      if (external == null) {
        external = ExtraSource.UNKNOWN;
      }
    } else {
      external = ExtraSource.UNKNOWN;
    }
    // The opened event is tracked before anything else is created; with no tracker the method
    // throws before the store or controller exist.
    AnalyticsTracker analyticsSink = this.analyticsTracker;
    if (analyticsSink != null) {
      analyticsSink.track(new PremiumOpenedEvent(external));
      this.externalPaymentLauncher = ExternalPaymentLauncher.DEFAULT;
      PremiumStore premiumStoreCreated = new PremiumStore();
      this.premiumStore = premiumStoreCreated;
      PurchaseVerificationQueue purchaseVerificationQueue = this.purchaseVerificationQueue;
      if (purchaseVerificationQueue != null) {
        // The controller gets no result callback (null): no purchase result is handled on this screen.
        this.billingController = new BillingController(premiumStoreCreated, purchaseVerificationQueue, Singletons.getLifecycleScope(this), null);
        ((ActivityPremiumBinding) getBinding()).checkPaymentButton.setOnClickListener(new ButtonClickListener(this, 0));
        ((ActivityPremiumBinding) getBinding()).loginButton.setOnClickListener(new ButtonClickListener(this, 1));
        ((ActivityPremiumBinding) getBinding()).openBotButton.setOnClickListener(new ButtonClickListener(this, 2));
        ((ActivityPremiumBinding) getBinding()).playBotButton.setOnClickListener(new ButtonClickListener(this, 3));
        ((ActivityPremiumBinding) getBinding()).playPurchaseButton.setOnClickListener(new ButtonClickListener(this, 4));
        ((ActivityPremiumBinding) getBinding()).retryButton.setOnClickListener(new ButtonClickListener(this, 5));
        ((ActivityPremiumBinding) getBinding()).supportButton.setOnClickListener(new ButtonClickListener(this, 6));
        ((ActivityPremiumBinding) getBinding()).termsButton.setOnClickListener(new ButtonClickListener(this, 7));
        ((ActivityPremiumBinding) getBinding()).trialButton.setOnClickListener(new ButtonClickListener(this, 8));
        // Started after the click listeners are attached, in this activity's lifecycle scope.
        CoroutineUtils.launch(Singletons.getLifecycleScope(this), null, null, new PremiumActivityLoadCoroutine(this, null), 3);
        PremiumViewModel viewModel = getViewModel();
        // True when the activity was started as the return from an external payment.
        boolean paymentReturn = getIntent().getBooleanExtra("extra_payment_return", false);
        SavedStateHandle savedState = viewModel.preferences;
        // The payment return is processed only once per saved state.
        if (!viewModel.paymentReturnChecked) {
          viewModel.paymentReturnChecked = true;
          if (paymentReturn) {
            // payment_return_handled is kept in the SavedStateHandle, so a recreated activity with
            // the same returning intent does not mark the payment pending a second time; a first
            // return marks it pending and removes payment_poll_key before polling restarts.
            Object handled = savedState.get("payment_return_handled");
            Boolean handledValue = Boolean.TRUE;
            if (!EqualityUtil.equal(handled, handledValue)) {
              savedState.set("payment_return_handled", handledValue);
              viewModel.setExternalPaymentPending(true);
              viewModel.preferences.remove("payment_poll_key");
            }
          }
          // Runs on every first pass, passing whether this was a payment return.
          viewModel.restartPolling(paymentReturn, false);
        }
        if (this.billingController == null) {
          EqualityUtil.throwUninitialized("billingController");
          throw null;
        }
        return;
      }
      // Reached when purchaseVerificationQueue was not injected; by then the opened event is
      // tracked and premiumStore and externalPaymentLauncher are already set.
      EqualityUtil.throwUninitialized("purchaseVerificationQueue");
      throw null;
    }
    EqualityUtil.throwUninitialized("analyticsTracker");
    throw null;
  }

  @Override
  public final void onStart() {
    super.onStart();
    PremiumViewModel viewModel = getViewModel();
    // awaitingResult is true only while the screen is started; onStop clears it.
    viewModel.awaitingResult = true;
    viewModel.startPaymentPolling();
    // A pending check is used once: the flag is cleared first, then the view model marks the
    // external payment pending, removes payment_poll_key and restarts polling with the return flag
    // true.
    if (this.paymentCheckPending) {
      this.paymentCheckPending = false;
      PremiumViewModel pendingViewModel = getViewModel();
      pendingViewModel.setExternalPaymentPending(true);
      pendingViewModel.preferences.remove("payment_poll_key");
      pendingViewModel.restartPolling(true, false);
    }
  }

  @Override
  public final void onStop() {
    // Polling stops before the superclass stop: the visible flag is cleared, the running job is
    // cancelled and pollJob is set to null.
    PremiumViewModel viewModel = getViewModel();
    viewModel.awaitingResult = false;
    Job pollingJob = viewModel.pollJob;
    if (pollingJob != null) {
      pollingJob.cancel(null);
    }
    viewModel.pollJob = null;
    super.onStop();
  }

  @Override
  public final void onResume() {
    super.onResume();
    PremiumStore store = this.premiumStore;
    if (store != null) {
      if (store == null) {
        EqualityUtil.throwUninitialized("premiumStore");
        throw null;
      }
      return;
    }
  }

  @Override
  public final void onDestroy() {
    PremiumStore premiumStore = this.premiumStore;
    if (premiumStore != null) {
      if (premiumStore == null) {
        EqualityUtil.throwUninitialized("premiumStore");
        throw null;
      }
      if (!(premiumStore instanceof AutoCloseable)) {
        if (!((Object) premiumStore instanceof ExecutorService)) {
          unnamed.Failures.noBranchMatched();
          return;
        }
        // Shuts the store down the way ExecutorService.close() does.
        ExecutorService executorService = (ExecutorService) (Object) premiumStore;
        // The shared common ForkJoinPool is never shut down here.
        if (executorService != ForkJoinPool.commonPool()) {
          boolean terminated = executorService.isTerminated();
          if (!terminated) {
            executorService.shutdown();
            boolean isInterrupted = false;
            // Waits in one-day steps until terminated; the first interrupt triggers shutdownNow,
            // later ones are absorbed, and after the loop the interrupt flag is set again so
            // callers still see it.
            while (!terminated) {
              try {
                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
              } catch (InterruptedException e) {
                if (!isInterrupted) {
                  executorService.shutdownNow();
                  isInterrupted = true;
                }
              }
            }
            if (isInterrupted) {
              Thread.currentThread().interrupt();
            }
          }
        }
      }
    }
    // Both branches end in destroyComponent, which calls super.onDestroy and then tells the
    // component the host is gone.
    if (this.externalPaymentLauncher != null) {
      if (this.externalPaymentLauncher != null) {
        destroyComponent();
        return;
      } else {
        EqualityUtil.throwUninitialized("externalPaymentLauncher");
        throw null;
      }
    }
    destroyComponent();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Tells the component the host exists only after super.onCreate has returned.
    getComponent().onHostCreated();
  }

  /**
   * Shared ending for onDestroy: the superclass teardown runs before onHostDestroyed.
   */
  public final void destroyComponent() {
    super.onDestroy();
    getComponent().onHostDestroyed();
  }

  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    // viewModelDelegate uses this wrapped factory when it first creates the PremiumViewModel.
    return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponents getComponent() {
    // Double-checked locking: the unlocked read skips the lock once an instance exists, and the
    // second read under the lock keeps two threads from each creating one.
    if (this.componentInstance == null) {
      synchronized (this.lock) {
        ActivityComponents instance = this.componentInstance;
        if (instance == null) {
          instance = new ActivityComponents(this);
          this.componentInstance = instance;
        }
      }
    }
    return this.componentInstance;
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponent().generatedComponent();
  }
}
