/*
 * Subclass of IndexedDispatchAdapter adding only a no-argument constructor and one that forwards
 * an ElementDescriptor.
 */
package unnamed;

public class SimpleDescriptorWrapper extends IndexedDispatchAdapter {
    public SimpleDescriptorWrapper(){
    }
    public SimpleDescriptorWrapper(ElementDescriptor elementDescriptor) {
        super(elementDescriptor);
    }
}
