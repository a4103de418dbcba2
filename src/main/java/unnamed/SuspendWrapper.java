/*
 * Resumption state for a suspended CookbookRepository.fetchHtml call: it stores the resumed result
 * and re-enters fetchHtml with itself as the continuation.
 */
package unnamed;

public final class SuspendWrapper extends b00 {
    Object L$0;
    Object L$1;
    boolean Z$0;
    int label;
    Object result;
    final CookbookRepository repository;

    public SuspendWrapper(CookbookRepository cookbookRepository, b00 continuation) {
        super(continuation);
        this.repository = cookbookRepository;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // Setting the sign bit keeps the lower bits of label intact, so fetchHtml can tell a
        // resume from a fresh call and still see the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchHtml(null, false, this);
    }
}
