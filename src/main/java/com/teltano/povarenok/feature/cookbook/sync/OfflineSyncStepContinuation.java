/*
 * Saved state for a suspended markSyncStarted call: the cookbook id and start time are kept
 * between resumptions, and invokeSuspend stores the result, sets label's top bit and calls
 * markSyncStarted again with null, 0L and itself.
 */
package com.teltano.povarenok.feature.cookbook.sync;

import unnamed.Continuation;

public final class OfflineSyncStepContinuation extends Continuation {
  Object cookbookId;

  long startedAt;

  int label;

  Object result;

  final CookbookOfflineSyncWorker this$0;

  public OfflineSyncStepContinuation(CookbookOfflineSyncWorker this$0, Continuation completion) {
    super(completion);
    this.this$0 = this$0;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this$0.markSyncStarted(null, 0L, this);
  }
}
