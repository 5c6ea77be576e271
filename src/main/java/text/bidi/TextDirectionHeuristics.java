/*
 * Holds four shared DirectionHeuristic constants: two wrap FirstStrongDirectionHeuristic.INSTANCE
 * and two pass null. Within each pair the boolean is false for the *_LTR constant and true for the
 * *_RTL one.
 */
package text.bidi;

import direction.DirectionHeuristic;

public abstract class TextDirectionHeuristics {
  public static final DirectionHeuristic FIRST_STRONG_LTR = new DirectionHeuristic(FirstStrongDirectionHeuristic.INSTANCE, false);
  public static final DirectionHeuristic FIRST_STRONG_RTL = new DirectionHeuristic(FirstStrongDirectionHeuristic.INSTANCE, true);
  public static final DirectionHeuristic PLAIN_LTR = new DirectionHeuristic((FirstStrongDirectionHeuristic)null, false);
  public static final DirectionHeuristic PLAIN_RTL = new DirectionHeuristic((FirstStrongDirectionHeuristic)null, true);
}
