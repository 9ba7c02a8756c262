/*
 * Single-method callback that receives an AttributionResult, leaving each implementation to decide
 * what to do with it.
 */
package unnamed;

public interface ResultListener {
    void onResult(AttributionResult result);
}
