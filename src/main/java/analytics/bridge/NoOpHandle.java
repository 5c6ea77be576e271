/*
 * A ListenerHandle that declares no members of its own; INSTANCE is one shared object.
 */
package analytics.bridge;

import handles.ListenerHandle;

public final class NoOpHandle implements ListenerHandle {
  public static final NoOpHandle INSTANCE = new NoOpHandle();
}
