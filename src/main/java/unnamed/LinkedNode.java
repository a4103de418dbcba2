/*
 * Doubly linked list node whose next and prev links are read and written through Unsafe with
 * volatile semantics, so several threads can unlink nodes at the same time. getNext turns the
 * z22.b marker into null. remove treats that null as nothing to unlink, and a null next on a
 * neighbour marks the tail. remove finds live neighbours, swaps the successor's prev by CAS, then
 * writes the predecessor's next, and starts over if either neighbour was removed meanwhile.
 */
package unnamed;

public abstract class LinkedNode {
   public static final int noState = 0;
   public static final long nextOffset;
   public static final long prevOffset;
   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;

   static {
      try {
         nextOffset = UnsafeHolder.UNSAFE.objectFieldOffset(LinkedNode.class.getDeclaredField("_next$volatile"));
         prevOffset = UnsafeHolder.UNSAFE.objectFieldOffset(LinkedNode.class.getDeclaredField("_prev$volatile"));
      } catch (NoSuchFieldException e) {
         throw new ExceptionInInitializerError(e);
      }
   }

   public LinkedNode(xh2 prev) {
      this._prev$volatile = prev;
   }

   /**
    * remove uses this to skip dead nodes on both sides, so a subclass must report true once it
    * counts as unlinked.
    */
   public abstract boolean isRemoved();

   public final void clearPrev() {
      UnsafeHolder.UNSAFE.putObjectVolatile(this, prevOffset, (Object)null);
   }

   public final LinkedNode getNext() {
      Object next = UnsafeHolder.UNSAFE.getObjectVolatile(this, nextOffset);
      if (next == z22.b) {
         return null;
      }

      return (LinkedNode)next;
   }

   // Unlinks this node by joining its nearest live predecessor and successor.
   public final void remove() {
      // Without a successor there is no back link to repair, so the method ends.
      if (this.getNext() == null) {
         return;
      }

      retry:
      while(true) {
         LinkedNode thisPrev = (LinkedNode)UnsafeHolder.UNSAFE.getObjectVolatile(this, prevOffset);

         // Walking back past removed nodes makes the new link land on a live predecessor; a null
         // prev ends the walk and leaves thisPrev null.
         while(thisPrev != null && thisPrev.isRemoved()) {
            thisPrev = (LinkedNode)UnsafeHolder.UNSAFE.getObjectVolatile(thisPrev, prevOffset);
         }

         LinkedNode thisNext = this.getNext();

         // skip removed successors, but never past the tail
         while(thisNext.isRemoved()) {
            LinkedNode following = thisNext.getNext();
            if (following == null) {
               break;
            }

            thisNext = following;
         }

         while(true) {
            Object oldPrev = UnsafeHolder.UNSAFE.getObjectVolatile(thisNext, prevOffset);
            // A successor whose prev is already null keeps null, so a cleared back link is never
            // set again.
            LinkedNode newPrev = oldPrev == null ? null : thisPrev;

            do {
               // The CAS fails if a concurrent remove changed thisNext's prev. The do-while
               // retries while the field still holds oldPrev, and otherwise the outer loop reads
               // the new value.
               if (UnsafeHolder.UNSAFE.compareAndSwapObject(thisNext, prevOffset, oldPrev, newPrev)) {
                  if (thisPrev != null) {
                     UnsafeHolder.UNSAFE.putObjectVolatile(thisPrev, nextOffset, thisNext);
                  }

                  // Either neighbour being removed during the splice can leave a link on a dead
                  // node, so the search for live neighbours runs again.
                  if (thisNext.isRemoved() && thisNext.getNext() != null || thisPrev != null && thisPrev.isRemoved()) {
                     continue retry;
                  }

                  return;
               }
            } while(UnsafeHolder.UNSAFE.getObjectVolatile(thisNext, prevOffset) == oldPrev);
         }
      }
   }
}
