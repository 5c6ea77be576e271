/*
 * Empty abstract subclass of core.CoreBase; it adds no state or methods.
 */
package app.base;

public abstract class AdsProviderBase extends core.CoreBase {
}
