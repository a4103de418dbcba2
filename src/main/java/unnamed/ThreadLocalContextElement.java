/*
 * Coroutine context element that ties a value to a ThreadLocal. It acts as a one-element context
 * keyed by a ThreadLocalKey built from that ThreadLocal. swapThreadLocalValue puts the value on
 * the current thread and returns what was there before, and setThreadLocalValue can later restore
 * it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ThreadLocalContextElement implements Element {
    public final Object value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ElementUtils.plus(this, context);
    }

    @Override
    public final Element get(Key key) {
        // get and minusKey match only this element's key. Removing that key leaves the empty
        // context, while any other key leaves this element unchanged.
        return this.key.equals(key) ? this : null;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return this.key.equals(key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final Object fold(Object initialValue, Function2 operation) {
        // The fold visits just this one element.
        return operation.invoke(initialValue, this);
    }

    public final void setThreadLocalValue(Object vp) {
        this.threadLocal.set(vp);
    }

    public final Object swapThreadLocalValue() {
        ThreadLocal local = this.threadLocal;
        Object previousValue = local.get();
        local.set(this.value);
        return previousValue;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }

    public ThreadLocalContextElement(Object value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }
}
