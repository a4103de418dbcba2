/*
 * ValueTag subclass with a shared EMPTY instance, created with a null name when the class loads.
 */
package unnamed;

public final class TaggedValue extends ValueTag {
   public static final TaggedValue EMPTY;

   public TaggedValue(String name) {
      super(name);
   }

   static {
      TaggedValue value = new TaggedValue(null);
      EMPTY = value;
   }
}
