/*
 * Declares one callback that receives an integer progress value.
 */
package app.progress;

public interface ProgressListener {
    void onStep(int progress);
}
