/*
 * Single-method contract that turns the slice of data starting at offset and running size bytes
 * into a byte array.
 */
package unnamed;

public interface ByteTransformer {
    byte[] transform(byte[] data, int offset, int size);
}
