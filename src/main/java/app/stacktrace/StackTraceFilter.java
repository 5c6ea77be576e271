package app.stacktrace;

/**
 * Handles filtering of stack trace
 */
public interface StackTraceFilter {
    /**
     * Filters stack trace elements
     */
    StackTraceElement[] filter(StackTraceElement[] elements);
}
