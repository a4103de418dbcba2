/*
 * Singleton serializer that forwards fetch to the DescriptorSource it creates along with the
 * instance.
 */
package unnamed;

public final class LazyScheduler implements TypeSerializer {
    public static final LazyScheduler INSTANCE = new LazyScheduler();
    public final DescriptorSource executor = new DescriptorSource();

    @Override // unnamed.TypeSerializer
    public final TypeDescriptor fetch() {
        return executor.fetch();
    }
}
