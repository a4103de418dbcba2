package unnamed;

public final class AmContinuation extends ContinuationBase {
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   Object L$4;
   int label;
   Object result;
   final ItemSink this$0;

   public AmContinuation(ItemSink $outer, ResultSink completion) {
      super(completion);
      this.this$0 = $outer;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The top bit of label is set before re-entry. Whatever runListeners returns is
      // returned to the caller.
      this.label |= Integer.MIN_VALUE;
      return ItemSink.runListeners(this.this$0, null, this);
   }
}
