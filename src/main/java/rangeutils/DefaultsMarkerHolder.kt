/*
 * Declares an empty marker class with no members or state.
 */
package rangeutils

class DefaultsMarkerHolder
