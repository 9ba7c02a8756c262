/*
 * Stores three int weights in PrefStore under separate keys. Each setter writes the value exactly
 * as given, with no range check. In the tests, the weight recording screen reads these values to
 * fill in its fields and writes them back when the user confirms.
 */
package unnamed;

/**
 * The weights of the plan and of today, in whole kilograms; 0 until set.
 */
public class WeightStore {
    public static final String KEY_ORIGIN = "key_weight_origin";
    public static final String KEY_TARGET = "key_weight_target";
    public static final String KEY_TODAY = "key_weight_today";

    public static int getOriginWeight() {
        return PrefStore.getInt(KEY_ORIGIN, 0);
    }

    public static void setOriginWeight(int weight) {
        PrefStore.putInt(KEY_ORIGIN, weight);
    }

    public static int getTargetWeight() {
        return PrefStore.getInt(KEY_TARGET, 0);
    }

    public static void setTargetWeight(int weight) {
        PrefStore.putInt(KEY_TARGET, weight);
    }

    public static int getTodayWeight() {
        return PrefStore.getInt(KEY_TODAY, 0);
    }

    public static void setTodayWeight(int weight) {
        PrefStore.putInt(KEY_TODAY, weight);
    }
}
