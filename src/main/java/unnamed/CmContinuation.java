/*
 * Continuation state for PendingWork.await. On resume it stores the result, sets the top bit of
 * label and calls await again, passing itself.
 */
package unnamed;

public final class CmContinuation extends ContinuationBase {
   int I$0;
   Object L$0;
   int label;
   Object result;
   final PendingWork this$0;

   public CmContinuation(PendingWork $outer, ResultSink completion) {
      super(completion);
      this.this$0 = $outer;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.await(this);
   }
}
