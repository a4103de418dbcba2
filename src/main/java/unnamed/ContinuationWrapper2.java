/*
 * Resumption state for a suspending call to execute on ContinuationOwner. It holds one saved
 * local, the resume label and the value delivered on resume.
 */
package unnamed;

public final class ContinuationWrapper2 extends ContinuationBase {
  java.lang.Object L$0;

  int label;

  java.lang.Object result;

  final ContinuationOwner this$0;

  public ContinuationWrapper2(final ContinuationOwner owner, final ResultSink completion) {
    super(completion);
    this.this$0 = owner;
  }

  @Override
  public final java.lang.Object invokeSuspend(final java.lang.Object result) {
    // The resumed value is saved so that execute can read it from this object when it is entered
    // again.
    this.result = result;
    // Sign bit marks that the call resumes from this continuation.
    this.label |= 0x80000000;
    return this$0.execute(null, this);
  }
}
