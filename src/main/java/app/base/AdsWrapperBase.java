/*
 * Abstract class with no body combining core.CoreBase with the core.CoreMarker interface.
 */
package app.base;

public abstract class AdsWrapperBase extends core.CoreBase implements core.CoreMarker {
}
