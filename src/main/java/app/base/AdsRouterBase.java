/*
 * Empty abstract class combining core.CoreBase with the core.CoreListener interface, adding
 * nothing.
 */
package app.base;

public abstract class AdsRouterBase extends core.CoreBase implements core.CoreListener {
}
