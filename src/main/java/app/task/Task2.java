/*
 * Declares one no-argument method that returns an Object result.
 */
package app.task;

public interface Task2 {

    public abstract Object execute();
}
