/*
 * Empty abstract class extending core.CoreBase and implementing core.CoreListener, with no
 * members.
 */
package app.base;

public abstract class AdsObserverBase extends core.CoreBase implements core.CoreListener {
}
