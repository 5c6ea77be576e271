/*
 * Carries a fragment id and a file id, each defaulting to -1.
 */
package pion.tech.magnifier2.framework.presentation.common

data class NavView(val idFragment: Int = -1, val idFile: Int = -1)
