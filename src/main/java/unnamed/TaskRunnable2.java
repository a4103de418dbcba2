/*
 * A single Runnable whose type code chooses the action run on target. Code 0 auto-scrolls a popup
 * list and reposts itself each animation frame, 1 continues a bottom sheet settle and 4 fades a
 * scrollbar out. Code 7 delivers a posted observable value, 11 drains a task queue on the current
 * thread and 14 rebuilds a toolbar menu. The other codes trigger single view or callback actions
 * such as dismiss notification or splash screen removal. Any throwable is rethrown unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.window.SplashScreenView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final Object target;

   public TaskRunnable2(View view, SplashScreenView splashScreenView) {
      this.type = 9;
      this.target = splashScreenView;
   }

    /**
     * type must match the class of target that run() expects, because each case casts target
     * directly and a mismatch throws ClassCastException.
     */
    public TaskRunnable2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
     try {
      switch (this.type) {
         case 0: {
            AutoScroller scroller = (AutoScroller) this.target;
            PopupListView listTarget = scroller.target;
            ScrollRamp ramp = scroller.ramp;
            // Once animating is cleared, the runnable returns without reposting, which ends the
            // frame loop.
            if (!scroller.animating) {
               return;
            }

            // needsReset restarts the ramp clock: startTime and deltaTime become now, a stopTime
            // of -1 means no ramp-down has started yet, and stopValue becomes 0.5.
            if (scroller.needsReset) {
               scroller.needsReset = false;
               long startTime = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
               ramp.stopTime = -1L;
               ramp.deltaTime = startTime;
               ramp.stopValue = 0.5F;
            }

            // Scrolling stops when the ramp-down has finished, meaning stopTime is set and now is
            // past stopTime plus rampDownDuration, or when shouldAnimate returns false.
            if ((ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration) || !scroller.shouldAnimate()) {
               scroller.animating = false;
               return;
            }

            if (scroller.needsCancel) {
               scroller.needsCancel = false;
               long uptimeMillis = SystemClock.uptimeMillis();
               // Action 3 is MotionEvent.ACTION_CANCEL; sending it once makes the list drop its
               // ongoing touch handling before it is scrolled from code.
               MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
               listTarget.onTouchEvent(cancelEvent);
               cancelEvent.recycle();
            }

            if (ramp.deltaTime == 0L) {
               throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            float value = ramp.getValueAt(now);
            long elapsed = now - ramp.deltaTime;
            ramp.deltaTime = now;
            // value*4 - 4*value² equals 4v(1-v), which peaks at 1 when v is 0.5; for example, v
            // 0.5 with 16 ms elapsed and targetVelocityY 2 gives 16*1*2 = 32 pixels.
            int scrollDelta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.targetVelocityY);
            scroller.listView.scrollListBy(scrollDelta);
            WeakHashMap viewCache = ViewCompatCache.viewCache;
            // Reposting on the next animation frame keeps the scroll loop running until one of the
            // early returns above is taken.
            listTarget.postOnAnimation(this);
            return;
         }
         case 1: {
            StateSettlingTask settlingTask = (StateSettlingTask) this.target;
            // posted is cleared first so that postSettle can post the task again while the drag
            // helper keeps settling.
            settlingTask.posted = false;
            BottomSheetBehavior behavior = (BottomSheetBehavior) settlingTask.owner;
            DragHelper dragHelper = behavior.T;
            if (dragHelper != null && dragHelper.continueSettling()) {
               settlingTask.postSettle(settlingTask.targetState);
            } else if (behavior.S == 2) {
               behavior.M(settlingTask.targetState);
            }

            return;
         }
         case 2: {
            DialogHost host = (DialogHost) this.target;
            host.dismissListener.onDismiss(host.dialog);
            return;
         }
         case 3: {
            PopupListView listView = (PopupListView) this.target;
            listView.hoverResolver = null;
            listView.drawableStateChanged();
            return;
         }
         case 4: {
            ScrollbarFader fader = (ScrollbarFader) this.target;
            ValueAnimator animator = fader.showHideAnimator;
            int state = fader.animationState;
            // Only animationState 1 or 2 starts a fade, and in state 1 the running animator is
            // cancelled first. The fade then runs from the current animated value to 0 over 500
            // ms, with the state set to 3.
            if (state != 1) {
               if (state != 2) {
                  return;
               }
            } else {
               animator.cancel();
            }

            fader.animationState = 3;
            animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
            animator.setDuration(500L);
            animator.start();
            return;
         }
         case 5: {
            DeferredUpdater updater = (DeferredUpdater) this.target;
            if (updater.pendingTarget != null) {
               updater.update();
            }

            return;
         }
         case 6:
            ((PendingActionQueue) this.target).executePending(true);
            return;
         case 7: {
            ObservableValue observable = (ObservableValue) this.target;
            Object pendingData;
            // Reading and resetting pendingData under dataLock takes one posted value as a single
            // step; setValue then runs outside the lock.
            synchronized (observable.dataLock) {
               pendingData = observable.pendingData;
               observable.pendingData = ObservableValue.NOT_SET;
            }

            observable.setValue(pendingData);
            return;
         }
         case 8: {
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
            if (autoComplete.i) {
               ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
               autoComplete.i = false;
            }

            return;
         }
         case 9:
            ((SplashScreenView) this.target).remove();
            return;
         case 10:
            ((StaggeredGridLayoutManager) this.target).D0();
            return;
         case 11: {
            TaskQueueRunner runner = (TaskQueueRunner) this.target;
            QueuedTask task;
            // runCallCount and the first task are taken under the runner's lock, the same lock
            // held later when each run finishes and the next task is chosen.
            synchronized (runner) {
               runner.runCallCount++;
               task = runner.nextTask();
            }

            if (task != null) {
               Thread thread = Thread.currentThread();
               // Each task's name is given to the thread while it runs, and the original name is
               // restored on every exit: normal end, interruption or rethrow.
               String originalName = thread.getName();

               while (true) {
                  QueuedTask current = task;
                  Throwable failure;
                  // Any throwable from naming, logging, running or bookkeeping breaks out of this
                  // block with failure set, which skips the normal hand-off to the next task.
                  failed: {
                     Logger logger;
                     TaskQueue queue;
                     boolean loggable;
                     long startNanos;
                     try {
                        thread.setName(current.name);
                        logger = ((TaskQueueRunner) this.target).logger;
                        queue = current.queue;
                        loggable = logger.isLoggable(Level.FINE);
                        // With FINE logging off, startNanos stays -1 and no timing lines are
                        // written.
                        if (loggable) {
                           startNanos = System.nanoTime();
                           TaskLogging.log(logger, current, queue, "starting");
                        } else {
                           startNanos = -1L;
                        }
                     } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                     }

                     long delayNanos;
                     try {
                        // The value runOnce returns is passed to afterRun together with true;
                        // after a failure, afterRun gets -1 and false instead.
                        delayNanos = current.runOnce();
                     } catch (Throwable thrown) {
                        if (loggable) {
                           try {
                              TaskLogging.log(logger, current, queue,
                                      "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos));
                           } catch (Throwable logFailure) {
                              failure = logFailure;
                              break failed;
                           }
                        }
                        failure = thrown;
                        break failed;
                     }

                     if (loggable) {
                        try {
                           TaskLogging.log(logger, current, queue,
                                   "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos));
                        } catch (Throwable thrown) {
                           failure = thrown;
                           break failed;
                        }
                     }

                     try {
                        TaskQueueRunner taskRunner = (TaskQueueRunner) this.target;
                        synchronized (taskRunner) {
                           taskRunner.afterRun(current, delayNanos, true);
                           task = taskRunner.nextTask();
                        }
                     } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                     }

                     // The loop keeps running tasks on this thread until nextTask returns null.
                     if (task == null) {
                        thread.setName(originalName);
                        return;
                     }
                     continue;
                  }

                  try {
                     TaskQueueRunner taskRunner = (TaskQueueRunner) this.target;
                     synchronized (taskRunner) {
                        // After a failure, afterRun is called with -1 and false. An
                        // InterruptedException then restores the thread's interrupt flag and ends
                        // quietly, while any other throwable is rethrown.
                        taskRunner.afterRun(current, -1L, false);
                     }
                     if (!(failure instanceof InterruptedException)) {
                        throw failure;
                     }
                     Thread.currentThread().interrupt();
                  } catch (Throwable thrown) {
                     thread.setName(originalName);
                     throw thrown;
                  }

                  thread.setName(originalName);
                  return;
               }
            }

            return;
         }
         case 12: {
            View endIconView = ((TextInputLayout) this.target).f_2.j;
            endIconView.performClick();
            endIconView.jumpDrawablesToCurrentState();
            return;
         }
         case 13:
            ((Toolbar) this.target).u();
            return;
         case 14: {
             ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
             Window.Callback callback = menuHost.windowCallback;
             Menu menu = menuHost.getMenu();
             // Updates are suspended only when the menu is a BatchMenu, and the finally block
             // resumes them even if the callback throws.
             BatchMenu batchMenu = menu instanceof BatchMenu ? (BatchMenu) menu : null;
             if (batchMenu != null) {
                 batchMenu.suspendUpdates();
             }

             try {
                 menu.clear();
                 // The menu is cleared and then refilled by the window callback for panel 0; if
                 // creating or preparing the panel returns false, it is cleared again and left
                 // empty.
                 if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                     menu.clear();
                 }
             } finally {
                 if (batchMenu != null) {
                     batchMenu.resumeUpdates();
                 }
             }
             return;
         }
         default:
            ((DragHelper) this.target).setDragState(0);
            return;
      }
     } catch (Throwable thrown) {
        // Writing throw on the call result satisfies the compiler's flow analysis; rethrow itself
        // never returns.
        throw rethrow(thrown);
     }
   }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a declaration, because
        // generic throws clauses are erased.
        throw (T) thrown;
    }
}
