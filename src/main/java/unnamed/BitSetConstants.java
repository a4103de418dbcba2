/*
 * Sizes and fills a control-byte array through ScatterMapSupport in the static initializer, marks
 * its end byte, and then sets EMPTY_BITS to a new zero-length array.
 */
package unnamed;

import java.util.Arrays;

public abstract class BitSetConstants {
    public static final long[] EMPTY_BITS;
    
    static {
        long[] bits = ScatterMapSupport.EMPTY_GROUP;
        
        var bitCount = ScatterMapSupport.unloadedCapacity(0);
        
        int i = 0;
        if (bitCount > 0) {
            // A nonzero capacity is raised to at least 7.
            i = Math.max(7, ScatterMapSupport.normalizeCapacity(bitCount));
        }
        
        if (i != 0) {
            // Longs needed: (i + 15) & ~7 bytes divided by 8; for i = 7 that is 16 bytes, so 2
            // longs.
            int l = (i + 15 & ~7) >> 3;
            
            long[] bits2 = new long[l];
            // every control byte starts out as empty (0x80)
            Arrays.fill(bits2, 0, l, -9187201950435737472L);
            
            bits = bits2;
        }
        
       // the byte after the last slot is the 0xFF sentinel
       int mark = i >> 3;
       // Bit offset of byte i inside its long; for i = 7, mark is 0 and the shift is 56, the top
       // byte of the first long.
       int l2 = (i & 7) << 3;
        
       long markByte = bits[mark];
       bits[mark] = markByte & ~(0xFFL << l2) | 0xFFL << l2;
       long[] slots = new long[i];
       
        EMPTY_BITS = new long[0];
    }
}
