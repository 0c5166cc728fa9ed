package com.evreto.util;

import java.text.NumberFormat;

public class CommomUtils {

    /**
     * divisor sets the exact fraction digits, e.g. 2.5 with 2 gives "2.50".
     */
    public static String formatNumber(Double number, int divisor) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(divisor);
        nf.setMaximumFractionDigits(divisor);
        return nf.format(number);
    }
}
