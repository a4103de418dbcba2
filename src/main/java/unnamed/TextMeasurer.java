/*
 * Provides a TextPaint preset to text size 10, plus a static per-thread holder shared by all
 * instances.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasurer
{
    public static final ThreadLocal sharedBuilder = new ThreadLocal();
  public final TextPaint textPaint;

  public TextMeasurer()
  {
    textPaint = new TextPaint();
    textPaint.setTextSize(10.0F);
  }
}
