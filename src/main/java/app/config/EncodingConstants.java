/*
 * Shares two TimeSource instances constructed with the values 4 and 5.
 */
package app.config;

import timing.TimeSource;

public abstract class EncodingConstants {

    public static final TimeSource DEPTH_FOUR = new TimeSource(4);
    public static final TimeSource DEPTH_FIVE = new TimeSource(5);
}
