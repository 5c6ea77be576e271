/*
 * Abstract BaseModel subtype that declares no members of its own.
 */
package app.result;

public abstract class OutcomeC extends base.BaseModel {
}
