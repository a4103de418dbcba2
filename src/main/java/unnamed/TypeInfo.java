/*
 * Pairs a raw value with an optional type reference and bases equality, hash and text on the type
 * when present, otherwise on the value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TypeInfo {

    public final RawValue value;
    public final TypeRef type;

    public TypeInfo(RawValue value, TypeRef type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TypeInfo)) return false;

        TypeInfo that = (TypeInfo) obj;
        if (this.type == null) {
            return (that.type == null) && value.equals(that.value);
        } else {
            // When both types are set the values are ignored, so two instances with equal types
            // but different values are equal.
            if (!Intrinsics.areEqual(this.type, that.type)) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : value.hashCode();
    }

    @Override
    public String toString() {
        return "TypeInfo(" + (type == null ? value : type) + ")";
    }
}
