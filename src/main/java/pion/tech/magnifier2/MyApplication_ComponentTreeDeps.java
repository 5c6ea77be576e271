/*
 * Empty final class with no members, state or behavior.
 */
package pion.tech.magnifier2;

public final class MyApplication_ComponentTreeDeps {
}
