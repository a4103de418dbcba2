/*
 * Context element that forms a chain of enclosing updates, where each link holds a
 * CacheVersionSource and a parent link. checkNestedUpdate walks from this link toward the root and
 * calls ErrorLog.error on the first link holding the same instance. The context operations A, J
 * and Q are delegated to ElementUtils.
 */
package unnamed;

public final class UpdateGuardElement implements ContextElement {
    public final UpdateGuardElement parent;
    public final CacheVersionSource dataStore;

    public UpdateGuardElement(UpdateGuardElement parent, CacheVersionSource dataStore) {
        this.dataStore = dataStore;
        this.parent = parent;
    }

    @Override
    public final f20 A(f20 context) {
        return ElementUtils.plusElement(this, context);
    }

    @Override
    public final ViewIdentity getKey() {
        return ContextKeys.updateGuardKey;
    }

    @Override
    public final ContextElement J(ViewIdentity key) {
        return ElementUtils.getElement(this, key);
    }

    @Override
    public final f20 Q(ViewIdentity key) {
        return ElementUtils.minusKeyElement(this, key);
    }

    // Walks up the chain of enclosing updates and fails if one of them runs on the same instance
    public final void checkNestedUpdate(CacheVersionSource dataStore) {
        // Matches by reference identity, so two distinct instances never match even if they are
        // equal. Example: chain C(X) to B(Y) to A(Z), checking Z, passes C and B, matches A and
        // reports; checking W reaches A, finds no parent and returns without reporting.
        if (this.dataStore != dataStore) {
            UpdateGuardElement parent = this.parent;
            if (parent != null) {
                parent.checkNestedUpdate(dataStore);
                return;
            }
            return;
        }
        ErrorLog.error("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }

    @Override
    public final Object w(Object initial, ms0 operation) {
        // Passes the initial value and this element to operation.h and returns its result
        // unchanged.
        return operation.h(initial, this);
    }
}
