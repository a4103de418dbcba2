/*
 * Value object that describes a function reference by receiver, owner class, name, signature,
 * arity and flags, with equality and hashing over all of them and toString delegated to
 * ReflectionFormatter.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public class FunctionReference implements FunctionBase, Serializable {
    protected final Object receiver;
    private final Class owner;
    private final String name, signature;
    private final boolean isTopLevel;
    private final int arity;
    private final int flags;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // The only constructor sets this false, so every hash adds 1237 for it.
        isTopLevel = false;
        this.arity = arity;
        // Only the bits above the lowest are kept: flags 3 is stored as 1, and flags 0 and 1
        // compare equal.
        this.flags = flags >> 1;
    }
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FunctionReference)) return false;
        FunctionReference functionreference = (FunctionReference) o;
        // receiver and owner are compared so that nulls are allowed, while name and signature are
        // dereferenced directly.
        return isTopLevel == functionreference.isTopLevel && arity == functionreference.arity && flags == functionreference.flags && Intrinsics.areEqual(receiver, functionreference.receiver) && Intrinsics.areEqual(owner, functionreference.owner) && name.equals(functionreference.name) && signature.equals(functionreference.signature);
    }
    @Override
    public final int getArity() {
        return arity;
    }
    public final int hashCode() {
        // A chain of multiplications by 31 over receiver, owner, name, signature, the boolean as
        // 1231 or 1237, arity and then flags; a null receiver or owner adds 0.
        int i = (receiver != null ? receiver.hashCode() : 0) * 31;
        int i1 = (i + (owner != null ? owner.hashCode() : 0)) * 31;
        int h = StringUtil.combineHash(name, i1, 31);
        return ((StringUtil.combineHash(signature, h, 31) + (isTopLevel ? 1231 : 1237)) * 31 + arity) * 31 + flags;
    }
    public final String toString() {
        ReflectionHelper.REFLECTION_FACTORY.getClass();
        return ReflectionFormatter.renderLambdaToString(this);
    }
}
