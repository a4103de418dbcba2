package unnamed;

/** A click that hands its item to a callback (kind 14: a similar recipe's comments link). */
public final class CallbackClickListener implements Clock {
    public final int kind;
    public final is0 callback;
    public final Object item;

    public CallbackClickListener(int kind, is0 callback, Object item) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public Object invoke() {
        return callback.j(item);
    }
}
