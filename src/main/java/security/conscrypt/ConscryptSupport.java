/*
 * Reports whether the Conscrypt version is at least 2.1.0, and exposes a support flag read from
 * ConscryptAvailability.
 */
package security.conscrypt;

import org.conscrypt.Conscrypt;

public abstract class ConscryptSupport {
  public static boolean isConscryptAtLeast21() {
    Conscrypt.Version version = Conscrypt.version();
    boolean atLeast;
    // Compares major, then minor, then patch: 3.0.0 gives true, 2.0.9 gives false and 2.1.0 gives
    // true.
    if (version.major() != 2) {
      atLeast = version.major() > 2;
    } else if (version.minor() != 1) {
      atLeast = version.minor() > 1;
    } else {
      atLeast = version.patch() >= 0;
    }
    return atLeast;
  }

  public static boolean isFeatureEnabled() {
    return ConscryptAvailability.supported;
  }
}
