/*
 * Immutable pair of a checkout and a persisted flag, compared by both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReadyState
  implements ReadyStateContract
{
  public final Checkout checkout;
  public final boolean persisted;
  
  public ReadyState(Checkout paramCheckout, boolean paramBoolean)
  {
    checkout = paramCheckout;
    persisted = paramBoolean;
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this != paramObject)
    {
      if ((paramObject instanceof ReadyState))
      {
        ReadyState other = (ReadyState)paramObject;
        if (Intrinsics.areEqual(checkout, other.checkout)) {
          if (persisted == other.persisted) {
            return true;
          }
        }
      }
    }
    else {
      return true;
    }
    return false;
  }
  
  public final int hashCode()
  {
    // Equals 31 times the checkout's hash plus 1231 for true or 1237 for false, so states that
    // differ only in persisted still hash apart.
    return Boolean.hashCode(persisted) + checkout.hashCode() * 31;
  }
  
  public final String toString()
  {
    return "Ready(checkout=" + checkout + ", persisted=" + persisted + ")";
  }
}
