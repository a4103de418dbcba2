/*
 * Prepares the top back-stack record for a transition as one pending operation. It marks that
 * record as the manager's transitioning op, flags each fragment in its ops as transitioning, and
 * then passes the record lists to manager.U. After that it notifies the registered back-stack
 * listeners that a change has started. The boolean it returns is U's result, or false when the
 * back stack is empty.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BackStackPrepareAction implements OpGenerator {
    public final FragmentManager fragmentManager;

    public BackStackPrepareAction(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
        FragmentManager manager = this.fragmentManager;
        ArrayList listeners = manager.mBackStackChangeListeners;
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + manager.mPendingActions);
        }

        boolean result = false;
        // With nothing on the back stack no record is marked and the result stays false, but
        // listeners below can still be notified if records is not empty.
        if (manager.mBackStack.isEmpty()) {
            Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
            result = false;
        } else {
            // The last record on the back stack is the one being transitioned.
            manager.mTransitioningOp = (BackStackRecord) manager.mBackStack.get(manager.mBackStack.size() - 1);
            Iterator opIterator = manager.mTransitioningOp.mOps.iterator();
            while (opIterator.hasNext()) {
                Fragment fragment = ((Op) opIterator.next()).mFragment;
                if (fragment != null) {
                    fragment.mTransitioning = true;
                }
            }
            // The -1 and 0 are passed to U unchanged, and whatever U returns becomes the result of
            // generateOps.
            result = manager.U(records, isRecordPop, -1, 0);
        }

        // Listeners are notified only when some exist and records has at least one entry.
        // Fragments from all records are gathered in a LinkedHashSet, so each appears once, in
        // first-seen order.
        if (!listeners.isEmpty() && records.size() > 0) {
            ((Boolean) isRecordPop.get(records.size() - 1)).getClass();
            Set fragments = new LinkedHashSet<>();
            Iterator recordIterator = records.iterator();

            while (recordIterator.hasNext()) {
                fragments.addAll(FragmentManager.fragmentsFromRecord((BackStackRecord) recordIterator.next()));
            }

            int listenerCount = listeners.size();
            for (int i = 0; i < listenerCount; i++) {
                Object listener = listeners.get(i);
                if (listener == null) {
                    Iterator fragmentIterator = fragments.iterator();
                    if (fragmentIterator.hasNext()) {
                        Fragment fragment = (Fragment) fragmentIterator.next();
                        // A null listener cannot be notified.
                        throw null;
                    }
                    continue;
                }
                // This is called once per non-null listener and takes no arguments.
                BackStackListenerSupport.notifyChangeStarted();
            }
        }

        return result;
    }
}
