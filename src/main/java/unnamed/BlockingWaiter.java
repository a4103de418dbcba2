/*
 * Records, in one int changed only by compare-and-swap, whether the thread that built this object
 * ended its work or was interrupted on request. n moves state 0 to 2, interrupts the owner, then
 * stores 3. complete moves 0 to 1 and calls b on handle if one is set; on 3 it clears the calling
 * thread's interrupt flag. Both methods loop until they see a state they can act on, and both call
 * failIllegalState on a value outside 0 to 3.
 */
package unnamed;

import sun.misc.Unsafe;

// State: 0 = working, 1 = finished, 2 = interrupting, 3 = interrupted.
public final class BlockingWaiter extends d61 {
   /**
    * Unsafe offset of _state$volatile, found once in the static block so that every read and CAS
    * below can address the field.
    */
   public static final long stateOffset;
   public hc0 handle;
   private volatile int _state$volatile;
   /**
    * Captured on the constructing thread, so the object has to be created on the thread that n
    * should interrupt.
    */
   public final Thread owner = Thread.currentThread();

   static {
      try {
         stateOffset = UnsafeHolder.UNSAFE.objectFieldOffset(BlockingWaiter.class.getDeclaredField("_state$volatile"));
      } catch (NoSuchFieldException e) {
         throw new ExceptionInInitializerError(e);
      }
   }

   public static void failIllegalState(int state) {
      throw new IllegalStateException(("Illegal state " + state).toString());
   }

   @Override
   public final boolean m() {
      return true;
   }

   @Override
   public final void n(Throwable cause) {
      while(true) {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         int state = unsafe.getIntVolatile(this, stateOffset);
         if (state == 0) {
            // A failed CAS means another caller changed the state first, so the loop rereads it.
            if (unsafe.compareAndSwapInt(this, stateOffset, state, 2)) {
               this.owner.interrupt();
               // 3 is stored only after interrupt returns, which ends complete's wait and keeps
               // its Thread.interrupted call from running before the flag is set.
               unsafe.putIntVolatile(this, stateOffset, 3);
               return;
            }
            continue;
         }

         // States 1, 2 and 3 mean the work already finished or is being interrupted, so n does
         // nothing.
         if (state != 1 && state != 2 && state != 3) {
            failIllegalState(state);
         }

         return;
      }
   }

   public final void complete() {
      while(true) {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         int state = unsafe.getIntVolatile(this, stateOffset);
         if (state == 0) {
            if (unsafe.compareAndSwapInt(this, stateOffset, state, 1)) {
               hc0 handle = this.handle;
               if (handle != null) {
                  handle.b();
                  return;
               }

               return;
            }
         } else {
            // state 2 means an interrupt is in progress: spin until it is done
            if (state != 2) {
               if (state == 3) {
                  // Clears the interrupt that n delivered, so later blocking calls on this thread
                  // are not cut short by it.
                  Thread.interrupted();
                  return;
               }

               failIllegalState(state);
            }
         }
      }
   }
}
