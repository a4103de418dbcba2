/*
 * Continuation state for AsyncStore.fetch. Resuming records the result, sets label's top bit and
 * re-enters fetch with a null first argument and this continuation.
 */
package unnamed;

public final class FetchContinuation extends ContinuationBase {
   Object L$0;
   int label;
   Object result;
   final AsyncStore this$0;

   public FetchContinuation(AsyncStore $outer, ResultSink completion) {
      super(completion);
      this.this$0 = $outer;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetch((Object)null, this);
   }
}
