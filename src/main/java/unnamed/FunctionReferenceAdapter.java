/*
 * Callable reference with no bound receiver that also acts as a one-argument function;
 * computeReflected returns the instance itself instead of building a separate reflected object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class FunctionReferenceAdapter extends CallableReference implements PropertyCallable, Function1 {

	public FunctionReferenceAdapter(Class owner, String name, String signature, int arity) {
		super(CallableMarker.NO_RECEIVER, owner, name, signature, arity);
	}

	@Override
    public final ReflectedCallable computeReflected() {
        return this;
    }

	@Override
	public final Object invoke(Object receiver) {
        invokeReceiver();
		throw null;
	}

    public final void invokeReceiver() {
        ((FunctionReferenceAdapter) getReflected()).invokeReceiver();
    }
}
