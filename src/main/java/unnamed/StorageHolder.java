/*
 * Creates one RetryAction from the Context, passing 4, and exposes it as preferences.
 */
package unnamed;

import android.content.Context;

public final class StorageHolder
{
  public final RetryAction preferences;

  public StorageHolder(Context paramContext)
  {
    preferences = new RetryAction(paramContext, 4);
  }
}
