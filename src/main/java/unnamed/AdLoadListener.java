/*
 * Callbacks for one ad load: onAdLoaded on success, or onAdFailed with a reason text.
 */
package unnamed;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailed(String reason);
}
