/*
 * Two verification states, PENDING and PERMANENTLY_REJECTED; entries is built once from values(),
 * and getEntries returns that same list on every call.
 */
package com.teltano.povarenok.core.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseVerificationState {
   PENDING,
   PERMANENTLY_REJECTED;

   private static final EnumEntries<PurchaseVerificationState> entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<PurchaseVerificationState> getEntries() {
      return entries;
   }
}
