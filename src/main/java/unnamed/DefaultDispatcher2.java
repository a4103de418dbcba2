/*
 * Shared serializer instance that gives IntSerializer to BaseSerializer as its primitive
 * serializer.
 */
package unnamed;

public final class DefaultDispatcher2 extends BaseSerializer {
  public static final DefaultDispatcher2 INSTANCE = new DefaultDispatcher2(IntSerializer.INSTANCE);

  public DefaultDispatcher2(final ParentSerializer primitiveSerializer) {
    super(primitiveSerializer);
  }
}
