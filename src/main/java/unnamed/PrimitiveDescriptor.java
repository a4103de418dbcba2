/*
 * Describes a primitive type by a name and a PrimitiveType. It has no child elements.
 * getElementCount is always 0, and asking for an element name or element at any index throws
 * IllegalStateException naming the descriptor. Two descriptors are equal when both the name and
 * the type are equal. hashCode mixes the two fields, so equal descriptors give equal hashes.
 */
package unnamed;

public final class PrimitiveDescriptor implements Descriptor {
    public final String name;
    public final PrimitiveType type;

    public PrimitiveDescriptor(String name, PrimitiveType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final DescriptorKind getType() {
        return type;
    }

    @Override
    public final int getElementCount() {
        return 0;
    }

    @Override
    public final String getElementName(int i) {
        throw new IllegalStateException("Primitive descriptor " + name + " does not have elements");
    }

    @Override
    public final Descriptor getElement(int i) {
        throw new IllegalStateException("Primitive descriptor " + name + " does not have elements");
    }

    @Override
    public final int hashCode() {
        int nameHash = name.hashCode();
        int typeHash = type.hashCode();
        // Computed as the name hash plus 31 times the type hash. For example, a name hash of 7
        // with a type hash of 2 gives 69.
        return nameHash + typeHash * 31;
    }

    @Override
    public final String toString() {
        return "PrimitiveDescriptor(" + name + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PrimitiveDescriptor) {
            PrimitiveDescriptor primDesc = (PrimitiveDescriptor) other;
            return name.equals(primDesc.name) && EqualityUtil.areEqual(type, primDesc.type);
        }
        return false;
    }
}
