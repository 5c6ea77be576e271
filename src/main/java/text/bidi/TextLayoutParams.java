/*
 * Holds the text paint, direction heuristic, break strategy and hyphenation frequency used for
 * text layout, either given directly or copied from a PrecomputedText.Params. equals and hashCode
 * work on the paint's text-shaping attributes rather than its identity, so two separately built
 * paints with the same settings count as equal. toString prints those attributes.
 */
package text.bidi;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import app.dispatch.PlatformCalls;

import java.util.Objects;

public final class TextLayoutParams {
  public final int breakStrategy;
  public final int hyphenationFrequency;
  public final TextPaint textPaint;
  public final TextDirectionHeuristic textDirection;

  public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
    // On API 29 and above the values also pass through a PrecomputedText.Params.Builder from
    // PlatformCalls. The fields themselves are set the same way on every API level.
    if (Build.VERSION.SDK_INT >= 29) {
      PrecomputedText.Params.Builder builder = PlatformCalls.paramsBuilder(textPaint);
      builder.setBreakStrategy(breakStrategy);
      builder.setHyphenationFrequency(hyphenationFrequency);
      builder.setTextDirection(textDir);
      PlatformCalls.buildParams(builder);
    }

    this.textPaint = textPaint;
    this.textDirection = textDir;
    this.breakStrategy = breakStrategy;
    this.hyphenationFrequency = hyphenationFrequency;
  }

  /**
   * Copies each of the four values from the platform params, so equals can match a
   * TextLayoutParams built either way.
   */
  public TextLayoutParams(PrecomputedText.Params params) {
    this.textPaint = params.getTextPaint();
    this.textDirection = params.getTextDirection();
    this.breakStrategy = params.getBreakStrategy();
    this.hyphenationFrequency = params.getHyphenationFrequency();
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof TextLayoutParams)) {
      return false;
    }
    TextLayoutParams params = (TextLayoutParams) other;
    // The integer checks come first, so a mismatch there skips all the paint comparisons.
    if (this.breakStrategy == params.breakStrategy && this.hyphenationFrequency == params.hyphenationFrequency) {
      Paint paint = this.textPaint;
      Paint otherPaint = params.textPaint;
      // Floats are compared with ==, and the typeface check treats two null typefaces as equal but
      // a null and a non-null one as different.
      if (paint.getTextSize() == otherPaint.getTextSize() && paint.getTextScaleX() == otherPaint.getTextScaleX()
              && paint.getTextSkewX() == otherPaint.getTextSkewX() && paint.getLetterSpacing() == otherPaint.getLetterSpacing()
              && TextUtils.equals(paint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
              && paint.getFlags() == otherPaint.getFlags() && paint.getTextLocales().equals(otherPaint.getTextLocales())
              && paint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
              && (paint.getTypeface() == null ? otherPaint.getTypeface() == null : paint.getTypeface().equals(otherPaint.getTypeface()))) {
        // The direction heuristic is compared by reference, so only the same instance matches.
        return this.textDirection == params.textDirection;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Covers the paint attributes that equals checks except font feature settings, plus the
    // direction, break strategy and hyphenation frequency.
    return Objects.hash(new Object[]{this.textPaint.getTextSize(), this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(), this.textPaint.getLetterSpacing(), this.textPaint.getFlags(), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), this.textPaint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency});
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("{");
    builder.append("textSize=" + this.textPaint.getTextSize());
    builder.append(", textScaleX=" + this.textPaint.getTextScaleX());
    builder.append(", textSkewX=" + this.textPaint.getTextSkewX());
    builder.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
    builder.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
    builder.append(", textLocale=" + this.textPaint.getTextLocales());
    builder.append(", typeface=" + this.textPaint.getTypeface());
    // getFontVariationSettings exists only from API 26, so on older devices this entry is left
    // out.
    if (Build.VERSION.SDK_INT >= 26) {
      builder.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
    }

    builder.append(", textDir=" + this.textDirection);
    builder.append(", breakStrategy=" + this.breakStrategy);
    builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
    builder.append("}");
    return builder.toString();
  }
}
