package com.teltano.povarenok.core.billing;

import unnamed.kh0;
import unnamed.vk;

public enum PurchaseVerificationState {
   PENDING,
   PERMANENTLY_REJECTED;

   /**
    * Built once from values(); getEntries returns this same object on every call.
    */
   private static final kh0 entries = vk.u(values());

   public static kh0 getEntries() {
      return entries;
   }
}
