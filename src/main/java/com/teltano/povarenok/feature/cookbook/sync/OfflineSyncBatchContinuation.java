/*
 * Saved state for a suspended reportProgress call in CookbookOfflineSyncWorker: the cookbook id,
 * loop index and total are kept between resumptions, and invokeSuspend stores the result, sets
 * label's top bit and calls reportProgress again with null and itself.
 */
package com.teltano.povarenok.feature.cookbook.sync;

import unnamed.Continuation;

public final class OfflineSyncBatchContinuation extends Continuation {
  Object cookbookId;

  int index;

  int total;

  int label;

  Object result;

  final CookbookOfflineSyncWorker this$0;

  public OfflineSyncBatchContinuation(CookbookOfflineSyncWorker this$0, Continuation completion) {
    super(completion);
    this.this$0 = this$0;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this$0.reportProgress(null, this);
  }
}
