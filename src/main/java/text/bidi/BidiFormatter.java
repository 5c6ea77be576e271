/*
 * Wraps text so that its direction is isolated from the direction of the surrounding context.
 * unicodeWrap decides the text's direction with a DirectionHeuristic and surrounds the text with
 * an embedding (U+202A or U+202B, then U+202C) when that direction differs from the context. It
 * may also add LRM or RLM marks before and after the text. getEntryDirection and getExitDirection
 * scan the text forward and backward with a DirectionalityScanner, tracking embedding levels; they
 * return 1 for right-to-left, -1 for left-to-right and 0 when undecided. The LTR and RTL presets
 * differ only in their context direction.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import direction.DirectionHeuristic;

public final class BidiFormatter {
  public static final BidiFormatter LTR = new BidiFormatter(false, 2, TextDirectionHeuristics.FIRST_STRONG_LTR);
  public static final String LRM = Character.toString('\u200e');
  public static final String RLM = Character.toString('\u200f');
  public static final BidiFormatter RTL = new BidiFormatter(true, 2, TextDirectionHeuristics.FIRST_STRONG_LTR);
  /**
   * Only the bit with value 2 is tested, in unicodeWrap, to decide whether an entry mark is
   * written; both presets set it.
   */
  public final int flags;
  public final boolean isRtlContext;
  public final DirectionHeuristic heuristic;

  public BidiFormatter(boolean isRtlContext, int flags, DirectionHeuristic heuristic) {
    this.isRtlContext = isRtlContext;
    this.flags = flags;
    this.heuristic = heuristic;
  }

  /**
   * Codes follow Character.getDirectionality: 0 is L, 1 and 2 are R and AL, 9 is boundary neutral
   * and is skipped, 14/15 are LRE/LRO, 16/17 are RLE/RLO and 18 is PDF.
   */
  public static int getEntryDirection(CharSequence text) {
    DirectionalityScanner scanner = new DirectionalityScanner(text);
    int result = 0;
    scanner.charIndex = 0;
    int firstNonEmptyLevel = 0;
    int embeddingDirection = 0;
    int embeddingLevel = 0;
    while (true) {
      int charIndex = scanner.charIndex;
      // The forward scan ends at the end of the text, or at the first character other than a
      // format control that is found while the embedding level is nonzero.
      if (charIndex < scanner.length && firstNonEmptyLevel == 0) {
        CharSequence chars = scanner.text;
        byte directionality;
        // Read the next character forward, handling surrogate pairs
        if (Character.isHighSurrogate(scanner.lastChar = chars.charAt(charIndex))) {
          int codePoint = Character.codePointAt(chars, scanner.charIndex);
          scanner.charIndex += Character.charCount(codePoint);
          directionality = Character.getDirectionality(codePoint);
        } else {
          scanner.charIndex++;
          char lastChar = scanner.lastChar;
          // Characters below U+0700 use the scanner's precomputed table instead of calling
          // Character.getDirectionality.
          if (lastChar < '\u0700') {
            directionality = DirectionalityScanner.DIR_TYPE_CACHE[lastChar];
          } else {
            directionality = Character.getDirectionality(lastChar);
          }
        }
        if (directionality != 0) {
          if (directionality != 1 && directionality != 2) {
            if (directionality == 9) {
              continue;
            }
            switch (directionality) {
              case 14:
              case 15:
                embeddingLevel++;
                embeddingDirection = -1;
                continue;
              case 16:
              case 17:
                embeddingLevel++;
                embeddingDirection = 1;
                continue;
              case 18:
                embeddingLevel--;
                embeddingDirection = 0;
                continue;
              default:
                break;
            }
          } else if (embeddingLevel == 0) {
            // A right-to-left letter outside any embedding decides the answer at once.
            return 1;
          }
        } else if (embeddingLevel == 0) {
          // A left-to-right character outside any embedding decides the answer: this break leads
          // to return -1, so "abc" gives -1.
          break;
        }
        firstNonEmptyLevel = embeddingLevel;
        continue;
      }
      // Still 0 when the text is empty or held nothing decisive, so "  " gives 0.
      if (firstNonEmptyLevel == 0) {
        return result;
      }
      // If the most recent initiator is still known, its direction is the answer: U+202B followed
      // by "a" gives 1.
      if (embeddingDirection != 0) {
        return embeddingDirection;
      }
      // Walk back to find the direction of the first embedding
      while (scanner.charIndex > 0) {
        // After a PDF the open embedding is unknown, so this loop walks back, counting levels
        // until it reaches the initiator at firstNonEmptyLevel. For RLE, LRE, PDF, "a" the PDF
        // raises the level to 2, the LRE lowers it to 1, and the RLE then matches, returning 1.
        switch (scanner.dirTypeBackward()) {
          case 14:
          case 15:
            if (firstNonEmptyLevel == embeddingLevel) {
              return -1;
            }
            break;
          case 16:
          case 17:
            if (firstNonEmptyLevel == embeddingLevel) {
              return 1;
            }
            break;
          case 18:
            embeddingLevel++;
            continue;
          default:
            continue;
        }
        embeddingLevel--;
      }
      return result;
    }
    // Reached only through the break for a left-to-right character at level 0.
    return -1;
  }

  /**
   * The scan runs from the end. lastNonEmptyLevel is reset at the top of the outer loop, so
   * breaking the inner loop or using continue scan, both done only while it is 0, records the
   * level of the last non-neutral character.
   */
  public static int getExitDirection(CharSequence text) {
    DirectionalityScanner scanner = new DirectionalityScanner(text);
    scanner.charIndex = scanner.length;
    int result = 0;
    int embeddingLevel = 0;
    scan:
    while (true) {
      int lastNonEmptyLevel = embeddingLevel;
      while (true) {
        if (scanner.charIndex > 0) {
          byte directionality = scanner.dirTypeBackward();
          if (directionality != 0) {
            if (directionality == 1 || directionality == 2) {
              if (embeddingLevel != 0) {
                if (lastNonEmptyLevel == 0) {
                  break;
                }
                continue;
              }
              // A right-to-left character outside any embedding decides the exit direction: "abc"
              // followed by a Hebrew letter gives 1.
              return 1;
            }
            if (directionality == 9) {
              continue;
            }
            switch (directionality) {
              case 14:
              case 15:
                if (lastNonEmptyLevel == embeddingLevel) {
                  // This break leaves only the switch and falls through to result = -1 and the
                  // return, so a matching LRE or LRO yields -1.
                  break;
                }
                embeddingLevel--;
                continue;
              case 16:
              case 17:
                if (lastNonEmptyLevel == embeddingLevel) {
                  return 1;
                }
                embeddingLevel--;
                continue;
              case 18:
                embeddingLevel++;
                continue;
              default:
                if (lastNonEmptyLevel == 0) {
                  continue scan;
                }
                continue;
            }
          } else if (embeddingLevel != 0) {
            if (lastNonEmptyLevel == 0) {
              break;
            }
            continue;
          }
          // Also reached for a left-to-right character at level 0, so "abc" gives -1. If the scan
          // reaches the start of the text instead, result stays 0.
          result = -1;
        }
        return result;
      }
    }
  }

  public final SpannableStringBuilder unicodeWrap(CharSequence data, DirectionHeuristic heuristic) {
    // Null input returns null instead of throwing.
    if (data == null) return null;
    boolean isRtl = heuristic
            .isRtl(data, data.length());

    SpannableStringBuilder result = new SpannableStringBuilder();
    String mark;

    // In an LTR context, text that tests right-to-left with the plain heuristic or by entry
    // direction gets an LRM in front. In an RTL context, text that tests left-to-right gets an
    // RLM.
    if ((this.flags & 2) != 0) {
      if (isRtl) {
        heuristic = TextDirectionHeuristics.PLAIN_RTL;
      } else {
        heuristic = TextDirectionHeuristics.PLAIN_LTR;
      }

      boolean entryRtl = heuristic
              .isRtl(data, data.length());

      if (!this.isRtlContext && (entryRtl || getEntryDirection(data) == 1)) {
        mark = LRM;
      } else if (this.isRtlContext && (!entryRtl || getEntryDirection(data) == -1)) {
        mark = RLM;
      } else {
        mark = "";
      }

      result.append(mark);
    }

    // Only text whose direction differs from the context is wrapped: right-to-left text in the LTR
    // preset becomes U+202B, the text, then U+202C.
    if (isRtl != this.isRtlContext) {
      result.append(isRtl ? '\u202b' : '\u202a');
      result.append(data);
      result.append('\u202c');
    } else {
      result.append(data);

    }

    // The exit mark is written whatever the flags, by the same rule as the entry mark but using
    // getExitDirection.
    if (isRtl) {
      heuristic = TextDirectionHeuristics.PLAIN_RTL;
    } else {
      heuristic = TextDirectionHeuristics.PLAIN_LTR;
    }

    isRtl = heuristic
            .isRtl(data, data.length());

    if (!this.isRtlContext && (isRtl || getExitDirection(data) == 1)) {
      mark = LRM;
    } else if (this.isRtlContext && (!isRtl || getExitDirection(data) == -1)) {
      mark = RLM;
    } else {
      mark = "";
    }

    result.append(mark);

    return result;
  }
}
