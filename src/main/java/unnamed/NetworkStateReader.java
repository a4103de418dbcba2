/*
 * Reads the active network's state from ConnectivityManager into a NetworkState. Any
 * SecurityException is logged and turned into a disconnected fallback state instead of being
 * thrown.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkStateReader {
    public static final String TAG = Logger.tagWithPrefix("NetworkStateTracker");

    public static final NetworkState readNetworkState(ConnectivityManager connectivityManager, boolean flag) {
        NetworkCapabilities networkCapabilities;
        boolean isConnected;
        boolean isValidated;
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            try {
                networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Validated means capability 16 (NET_CAPABILITY_VALIDATED) is present; missing
                // capabilities count as not validated, and a permission failure here clears only
                // this flag.
                isValidated = networkCapabilities != null ? networkCapabilities.hasCapability(16) : false;
            } catch (SecurityException e) {
                Logger.get().error(TAG, "Unable to validate active network", (Throwable) e);
                isValidated = false;
            }
            try {
                // The fourth argument is true only when there is active network info and it is not
                // roaming.
                return new NetworkState(isConnected, isValidated, connectivityManager.isActiveNetworkMetered(), (activeNetworkInfo == null || activeNetworkInfo.isRoaming()) ? false : true, flag);
            } catch (SecurityException e) {
                Logger.get().error(TAG, "Unable to get active network state", (Throwable) e);
                // Fallback state: not connected, not validated, not metered, fourth flag true, and
                // the caller's flag kept.
                return new NetworkState(false, false, false, true, flag);
            }
        } catch (SecurityException e) {
            Logger.get().error(TAG, "Unable to get active network state", (Throwable) e);
            return new NetworkState(false, false, false, true, flag);
        }
    }
}
