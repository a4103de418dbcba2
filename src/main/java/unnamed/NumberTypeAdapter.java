/*
 * JSON adapter for floating-point numbers: kind 0 reads and writes doubles, and every other kind
 * handles floats. Reads turn a JSON null into a null result and read everything else with
 * nextDouble. Writes emit null for a null value and, when strict is set, pass the number to
 * NumberValidator before writing it.
 */
package unnamed;

import java.io.IOException;

public final class NumberTypeAdapter extends JsonValueAdapter {
  public final int kind;

  public final boolean strict;

  public NumberTypeAdapter(final int kind, final boolean strict) {
    this.kind = kind;
    this.strict = strict;
  }

  @Override
  public final java.lang.Object read(final JsonValueReader in) {
    final int kind = this.kind;
    // Only kind 0 takes the double path; any other value, such as 1, falls to the float branch.
    switch (kind) {
      case 0: {
        final Number nullNumber = null;
        // 9 is the token of a JSON null
        if (in.peek() == 9) {
          in.nextNull();
          return nullNumber;
        }
        return in.nextDouble();
      }
      default: {
        final Number nullNumber = null;
        if (in.peek() == 9) {
          in.nextNull();
          return nullNumber;
        }
        final double value = in.nextDouble();
        // The float path still reads a double and then narrows it. 0.1 becomes the nearest float,
        // and a value beyond float range becomes infinity.
        return (float) value;
      }
    }
  }

  @Override
  public final void write(final JsonValueWriter out, final java.lang.Object value) throws IOException {
    final int kind = this.kind;
    final boolean strict = this.strict;
    switch (kind) {
      case 0: {
        // The cast throws ClassCastException if the value is not a Number.
        final Number number = (Number) value;
        if (null == number) {
          out.nullValue();
          return;
        }
        final double doubleValue = number.doubleValue();
        if (strict) {
          NumberValidator.checkValid(doubleValue);
        }
        out.writeDouble(doubleValue);
        return;
      }
      default: {
        final Number number = (Number) value;
        if (null == number) {
          out.nullValue();
          return;
        }
        final float floatValue = number.floatValue();
        if (strict) {
          NumberValidator.checkValid(floatValue);
        }
        // A value that is already a Float is reused; otherwise the narrowed float is boxed, so a
        // Double 1.5 is written as Float 1.5.
        final Number boxed = !(number instanceof Float) ? Float.valueOf(floatValue) : number;
        out.writeNumber(boxed);
        return;
      }
    }
  }
}
