/*
 * Abstract node test that subclasses implement through b. d routes a node by its runtime type to b
 * or c, and any other node fails. The default hooks return false, 5 or nothing.
 */
package unnamed;

public abstract class ei0 {
    public abstract boolean b(xe0 root, xe0 element);

    public boolean c(xe0 root, r81 leaf) {
        return false;
    }

    /* Elements are matched always; leaf nodes only when f() allows it. */
    public final boolean d(xe0 root, yk1 node) {
        if (node instanceof xe0) {
            return this.b(root, (xe0)node);
        }
        if (node instanceof r81) {
            r81 other = (r81)node;
            return this.f() && this.c(root, other);
        }
        return false;
    }

    public boolean f() {
        return false;
    }

    public int a() {
        return 5;
    }

    public void e() {
    }
}
