package unnamed;

public final class ArrayGrower {

   // Replaces a non-mutable array held in the field with one of doubled capacity.
   public static ArrayBase growArray(final long propId, final Object container) {
      final ArrayBase arrayBase = (ArrayBase) UnsafeAccess.getObject(propId, container);
      if (!((ArrayImpl) arrayBase).mutable) {
         final int capacity = ((ArrayImpl) arrayBase).capacity;
         // An empty array starts at 10 slots; otherwise capacity doubles, e.g. 16 becomes 32.
         final ArrayBase arrayBaseWithCapacity = ((ArrayImpl) arrayBase).withCapacity(capacity == 0 ? 10 : capacity * 2);
         UnsafeAccess.putObject(container, propId, arrayBaseWithCapacity);
         return arrayBaseWithCapacity;
      }
      return arrayBase;
   }
}
