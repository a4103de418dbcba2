/*
 * Holds the suspended state of BackendApiClient.executeCall, with two saved slots L$0 and L$1. u
 * records the result, sets the sign bit of label and re-enters executeCall with null for both
 * leading arguments.
 */
package com.teltano.povarenok.core.backend;

import unnamed.b00;
import kotlin.coroutines.Continuation;

public final class BackendWorkContinuation extends b00 {
   Object L$0;
   Object L$1;
   Object result;
   int label;
   final BackendApiClient this$0;

   public BackendWorkContinuation(BackendApiClient client, Continuation completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object u(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.executeCall(null, null, this);
   }
}
