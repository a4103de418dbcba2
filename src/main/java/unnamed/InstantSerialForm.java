/*
 * Serialized form of an instant stored as epoch seconds plus nanoseconds. writeExternal and
 * readExternal move the two fields as a long followed by an int. After reading, readResolve
 * replaces this object with an equivalent InstantValue.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class InstantSerialForm implements Externalizable {
   private static final long serialVersionUID = 0L;
   private long epochSeconds;
   private int nanosecondsOfSecond;

   /**
    * Externalizable needs a public no-arg constructor; readExternal then fills the fields.
    */
   public InstantSerialForm() {
      this(0, 0L);
   }

   public InstantSerialForm(int nanosecondsOfSecond, long epochSeconds) {
      this.epochSeconds = epochSeconds;
      this.nanosecondsOfSecond = nanosecondsOfSecond;
   }

   /**
    * Folds nanoseconds into seconds with floor division; for example, 10 seconds and -1 nanos give
    * 9 seconds and 999999999 nanos. Overflow of the sum, or a total outside the supported range,
    * clamps to InstantValue.MIN or MAX.
    */
   private final Object readResolve() {
      InstantValue min = InstantValue.MIN;
      long epochSeconds = this.epochSeconds;
      long nanos = nanosecondsOfSecond;
      long secondsAdjust = nanos / 1000000000L;
      if ((nanos ^ 0x3b9aca00L) < 0L && secondsAdjust * 1000000000L != nanos) {
         secondsAdjust += -1L;
      }

      long totalSeconds = epochSeconds + secondsAdjust;
      // This detects signed overflow: the operands share a sign, but the sum's sign differs from
      // epochSeconds.
      if ((epochSeconds ^ totalSeconds) < 0L && (secondsAdjust ^ epochSeconds) >= 0L) {
         if (epochSeconds > 0L) {
            return InstantValue.MAX;
         }

         return InstantValue.MIN;
      }

      if (totalSeconds < -31557014167219200L) {
         return InstantValue.MIN;
      } else if (totalSeconds > 31556889864403199L) {
         return InstantValue.MAX;
      } else {
         long nanosRemainder = nanos % 1000000000L;
         return new InstantValue((int) (nanosRemainder + (((nanosRemainder ^ 0x3b9aca00L) & (-nanosRemainder | nanosRemainder)) >> 63 & 0x3b9aca00L)), totalSeconds);
      }
   }

   @Override
   public final void readExternal(ObjectInput input) throws IOException {
      input.getClass();
      this.epochSeconds = input.readLong();
      this.nanosecondsOfSecond = input.readInt();
   }

   @Override
   public final void writeExternal(ObjectOutput output) throws IOException {
      output.getClass();
      output.writeLong(this.epochSeconds);
      output.writeInt(this.nanosecondsOfSecond);
   }
}
