/*
 * Ties one oa3 instance to the object that `j.c` returns for `f.e`, storing it in that object's
 * field `g`. Before it stores itself, it releases the oa3 stored there: it calls `h.j(null)` on
 * that one, then passes that one's `f` (when not null) and the instance itself to `c` on that
 * one's own `g`. `start` first passes itself and `f` to `g`. `n` does the swap only when `f.e` is
 * not attached, and then throws `CancellationException`.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class oa3 implements lc2 {
    public final u32 c;
    public final m21 e;
    public final p21 f;
    public final a91 g;
    public final a61 h;

    public oa3(u32 c, m21 e, p21 f, a91 g, a61 h) {
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public final void n() {
        p21 target = this.f;
        // When the view is attached, nothing is swapped and no exception is thrown.
        if (target.e.isAttachedToWindow()) {
            return;
        }
        // Replace the request previously bound to the view with this one.
        qa3 manager = j.c(target.e);
        oa3 previous = manager.g;
        if (previous != null) {
            a91 previousRegistry = previous.g;
            // The earlier instance is released through its own fields, not this one's: `h.j(null)`
            // first, then `c` on its own `g` with its `f`, and then with the instance itself.
            previous.h.j(null);
            p21 previousTarget = previous.f;
            if (previousTarget != null) {
                previousRegistry.c(previousTarget);
            }
            previousRegistry.c(previous);
        }
        manager.g = this;
        // Thrown after storing this instance, so the swap stays in effect even though the caller
        // gets the cancellation.
        throw new CancellationException("'ViewTarget.view' must be attached to a window.");
    }

    @Override
    public final void start() {
        a91 registry = this.g;
        // Order here is `a` with this instance, then `c` followed by `a` with `f`, and only then
        // the swap on the object for `f.e`.
        registry.a(this);
        p21 target = this.f;
        if (target != null) {
            registry.c(target);
            registry.a(target);
        }
        // Replace the request previously bound to the view with this one.
        qa3 manager = j.c(target.e);
        oa3 previous = manager.g;
        if (previous != null) {
            a91 previousRegistry = previous.g;
            previous.h.j(null);
            p21 previousTarget = previous.f;
            if (previousTarget != null) {
                previousRegistry.c(previousTarget);
            }
            previousRegistry.c(previous);
        }
        manager.g = this;
    }

    @Override
    public final void z(h91 owner) {
        // Ignores `owner` and calls `a()` on the object bound to `f.e`.
        j.c(f.e).a();
    }
}
