/*
 * Member-less interface; the variant 0 attach path casts the generated component to it.
 */
package pion.tech.magnifier2.framework.presentation.listscanned;

public interface ListScannedListener {
}
