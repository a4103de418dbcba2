/*
 * Continuation for ItemSyncer.processBatches whose saved fields hold state across a suspension.
 * invokeSuspend stores the resumed value, sets the top bit of label and calls processBatches again
 * with itself.
 */
package unnamed;

public final class ResumeContinuation extends Continuation {
  int savedInt0;
  int savedInt1;
  int savedInt2;
  int savedInt3;
  Object savedRef0;
  Object savedRef1;
  final ItemSyncer outer;
  int label;
  Object result;
  
  public ResumeContinuation(ItemSyncer this$0, Continuation paramContinuation)
  {
    super(paramContinuation);
    outer = this$0;
  }

  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return outer.processBatches(this);
  }
}
