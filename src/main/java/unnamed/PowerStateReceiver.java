/*
 * Receives broadcasts in one of two roles set by kind: kind 0 forwards each broadcast to a
 * BroadcastTarget, and any other kind treats target as a BatteryStateTracker and turns the
 * intent's action into a Boolean update. The tracker's own kind picks which actions count and
 * which log tag is used; each non-null action is logged before matching, and actions that match
 * nothing leave the tracker unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PowerStateReceiver extends BroadcastReceiver {

    public final int kind;
    /**
     * Cast on each broadcast according to kind, so a target of the wrong class throws
     * ClassCastException in onReceive.
     */
    public final Object target;

    public PowerStateReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                ((BroadcastTarget) target).onBroadcast();
                break;
            default:
                // Both calls throw NullPointerException on a null context or intent before any
                // dispatch.
                context.getClass();
                intent.getClass();
                BatteryStateTracker tracker = (BatteryStateTracker) target;
                // tracker kind: 0 = charging, 1 = battery level, otherwise storage
                switch (tracker.kind) {
                    case 0:
                        String action1 = intent.getAction();
                        // Without an action nothing is logged or updated.
                        if (action1 == null) {
                            break;
                        }

                        LevelLogger.getInstance().debug(BatteryLogTag.TAG, "Received ".concat(action1));
                        // Disconnection and discharging both give false, and connection and
                        // charging both give true, so either the plug event or the charging-state
                        // event moves the value.
                        switch (action1) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                tracker.update(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                tracker.update(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                tracker.update(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                tracker.update(Boolean.TRUE);
                                break;
                        }

                        break;
                    case 1: {
                        if (intent.getAction() == null) {
                            break;
                        }

                        LevelLogger.getInstance().debug(LowBatteryTag.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            // The hash picks a candidate string and equals confirms it, so another
                            // action sharing a hash falls through with no update.
                            switch (action.hashCode()) {
                                case -1980154005:
                                    if (!action.equals("android.intent.action.BATTERY_OKAY")) {
                                        break;
                                    }

                                    // BATTERY_OKAY gives true and BATTERY_LOW gives false.
                                    tracker.update(Boolean.TRUE);
                                    break;
                                case 490310653:
                                    if (!action.equals("android.intent.action.BATTERY_LOW")) {
                                        break;
                                    }

                                    tracker.update(Boolean.FALSE);
                                    break;
                            }
                        }

                        break;
                    }
                    default: {
                        if (intent.getAction() == null) {
                            break;
                        }

                        LevelLogger.getInstance().debug(StorageTag.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            switch (action.hashCode()) {
                                case -1181163412:
                                    if (!action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                        break;
                                    }

                                    // DEVICE_STORAGE_LOW gives false and DEVICE_STORAGE_OK gives
                                    // true, the same direction as the battery-level mapping.
                                    tracker.update(Boolean.FALSE);
                                    break;
                                case -730838620:
                                    if (!action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                        break;
                                    }

                                    tracker.update(Boolean.TRUE);
                                    break;
                            }
                        }
                    }
                }
        }
    }
}
