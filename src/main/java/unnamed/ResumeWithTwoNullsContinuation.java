/*
 * Continuation frame built on ContinuationImpl; invokeSuspend stores the resumed value, sets the
 * sign bit of label while keeping its lower bits, and calls
 * categoryRepository.ensureCategoryExists with two null arguments and this frame, returning its
 * result directly.
 */
package unnamed;

public final class ResumeWithTwoNullsContinuation extends ContinuationImpl {
    Object result;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    final CategoryRepository categoryRepository;
    public ResumeWithTwoNullsContinuation(CategoryRepository categoryRepository,
                                          ContinuationImpl continuation) {
        super(continuation);
        this.categoryRepository = categoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return categoryRepository.ensureCategoryExists(null, null,this);
    }
}
