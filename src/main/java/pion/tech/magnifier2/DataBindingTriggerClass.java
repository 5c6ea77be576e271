/*
 * Empty class; the annotation silences warnings that it is never used.
 */
package pion.tech.magnifier2;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {

}
