package com.elnedex.superclass.function.lockscreen.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LCMathUtils {

    /**
     * v1 / v2 rounded half-up to scale decimals; a zero divisor gives 0.
     */
    public static double div(double v1, long v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        return new BigDecimal(Double.toString(v1))
                .divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
