package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
    /**
     * Exactly {@code scale} decimals, rounded with {@code roundingMode} on the decimal value that
     * Double.toString shows (0.29 stays 0.29 under DOWN).
     */
    public static String formatNumber(double value, int scale, RoundingMode roundingMode, boolean grouping) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(grouping);
        format.setMinimumFractionDigits(scale);
        format.setMaximumFractionDigits(scale);
        format.setRoundingMode(roundingMode);
        return format.format(BigDecimal.valueOf(value));
    }
}
