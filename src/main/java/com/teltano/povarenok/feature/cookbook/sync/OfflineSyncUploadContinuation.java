/*
 * Saved state for a suspended countFailedImages call: the index, recipe id, language, file name,
 * image URLs and source are kept between resumptions, and invokeSuspend stores the result, sets
 * label's top bit and calls countFailedImages again with nulls, 0 and itself.
 */
package com.teltano.povarenok.feature.cookbook.sync;

import unnamed.Continuation;

public final class OfflineSyncUploadContinuation extends Continuation {
  int index;

  Object recipeId;

  Object language;

  Object fileName;

  Object imageUrls;

  Object source;

  int label;

  Object result;

  final CookbookOfflineSyncWorker this$0;

  public OfflineSyncUploadContinuation(CookbookOfflineSyncWorker this$0, Continuation completion) {
    super(completion);
    this.this$0 = this$0;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this$0.countFailedImages(null, 0, null, null, null, this);
  }
}
