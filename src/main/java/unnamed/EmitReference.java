/*
 * Function reference to ValueCollector.emit that casts its three arguments (receiver, value and
 * ResultSink) and forwards the call.
 */
package unnamed;

public final class EmitReference extends FunctionReference2 implements SuspendFunction3 {
    /**
     * The shared instance; arity 3 counts the receiver along with emit's two parameters.
     */
    public static final EmitReference emitReference = new EmitReference(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((ValueCollector) obj).emit(obj2, (ResultSink) obj3);
    }

    public EmitReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
