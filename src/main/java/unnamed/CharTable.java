/*
 * Walks the entries list once for each character code 0 to 255 and places the matching entry into
 * a 256-slot array. Each element of entries must be a CharTable, or the cast throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CharTable {

   public final char ch;

   public final ArrayList entries;

   public CharTable(final char ch, final List variants, final ArrayList entries) {
      this.ch = ch;
      this.entries = entries;
      final CharTable[] table = new CharTable[256];

      for(int i = 0; i < 256; ++i) {
         final ArrayList list = this.entries;
         final int size = list.size();
         // The single entry with this character, or null when none or several match.
         Object match = null;
         boolean found = false;
         Object candidate = null;
         int index = 0;

         while(true){
            if(index >= size){
               if (found) {
                  match = candidate;
               }
               break;
            }
            Object element = list.get(index);
            index++;
            if(( (CharTable) element ).ch != i){
               continue;
            }
            // A second match exits before candidate is copied into match; for example, two entries
            // with ch 'a' leave slot 97 null.
            if (found) {
               break;
            }
            found = true;
            candidate = element;
         }

         table[i] = (CharTable) match;
      }

   }
}
