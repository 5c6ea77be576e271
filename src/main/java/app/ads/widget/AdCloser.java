/*
 * Declares a single no-argument close action for implementers to provide.
 */
package app.ads.widget;

public interface AdCloser {
    void close();
}
