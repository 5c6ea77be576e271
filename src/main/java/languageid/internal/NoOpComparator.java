/*
 * Treats all DelegateCreator objects as equal: compare returns 0 for every pair. The casts and
 * getClass() calls still throw on an argument that is not a DelegateCreator or is null.
 */
package languageid.internal;

import creators.DelegateCreator;

import java.util.Comparator;

public final class NoOpComparator implements Comparator {
  public static final NoOpComparator INSTANCE = new NoOpComparator();

  @Override
  public final int compare(Object first, Object second) {
    DelegateCreator creator = (DelegateCreator) first;
    ((DelegateCreator) second).getClass();
    creator.getClass();
    return 0;
  }
}
