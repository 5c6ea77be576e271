/*
 * Finds the direction of the first strongly directional character, counting embedding and override
 * controls as strong.
 */
package text.bidi;

public final class FirstStrongDirectionHeuristic {
  public static final FirstStrongDirectionHeuristic INSTANCE = new FirstStrongDirectionHeuristic();

  // Returns 0 for RTL, 1 for LTR and 2 when no strong character is found
  public final int detectDirection(CharSequence text, int length) {
    int direction = 2;
    // Stops as soon as direction leaves 2. Length 0, or text of only digits and spaces, returns 2,
    // while "12ab" returns 1 at 'a'.
    for (int index = 0; index < length && direction == 2; ++index) {
      // Looks up single char values, so each half of a surrogate pair is classified on its own.
      byte directionality = Character.getDirectionality(text.charAt(index));

      switch (directionality) {
        case 0:
          direction = 1;
          break;
        case 1:
        case 2:
          direction = 0;
          break;
        case 14:
        case 15:
          direction = 1;
          break;
        case 16:
        case 17:
          direction = 0;
          break;
        default:
          direction = 2;
      }
    }

    return direction;
  }
}
