package com.evreto.util;

import java.text.NumberFormat;

public class CommomUtils {

    /**
     * fractionDigits sets the exact fraction digits, e.g. 2.5 with 2 gives "2.50".
     */
    public static String formatNumber(Double number, int fractionDigits) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(fractionDigits);
        nf.setMaximumFractionDigits(fractionDigits);
        return nf.format(number);
    }
}
