package unnamed;

/**
 * Takes over the delivery of an attribution result; the app sets none, so results go straight
 * to AttributionManager.
 */
public interface ResultCallbackHolder {
    interface Callback {
    }

    void dispatch(AttributionResult result, Callback callback);
}
