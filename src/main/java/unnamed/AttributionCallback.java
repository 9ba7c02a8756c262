/*
 * Receives a LoginResult through a single callback method.
 */
package unnamed;

public interface AttributionCallback {
    void onResult(LoginResult result);
}
