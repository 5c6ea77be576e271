/*
 * An interface with no members, usable only as a type marker.
 */
package pion.tech.magnifier2.framework.presentation.common;

public interface PresentationMarker {
}
