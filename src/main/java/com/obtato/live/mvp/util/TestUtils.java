package com.obtato.live.mvp.util;

/**
 * Chinese numerals for item labels, e.g. 3 gives 三 and 25 gives 二十五.
 */
public class TestUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    /**
     * isColloquial true drops the leading 一 of 一十…, so 12 gives 十二 instead of 一十二.
     */
    public static String cvt(int n, boolean isColloquial) {
        if (n == 0) {
            return DIGITS[0];
        }
        long num = Math.abs((long) n);
        StringBuilder sb = new StringBuilder();
        int section = 0;
        // A zero is needed between sections when the lower one has fewer than four digits.
        boolean needZero = false;
        while (num > 0) {
            int part = (int) (num % 10000);
            num /= 10000;
            if (part != 0) {
                String text = section4(part) + SECTIONS[section];
                if (needZero) {
                    text = text + DIGITS[0];
                }
                sb.insert(0, text);
            } else if (sb.length() > 0 && !sb.toString().startsWith(DIGITS[0])) {
                sb.insert(0, DIGITS[0]);
            }
            needZero = part > 0 && part < 1000;
            section++;
        }
        String result = sb.toString();
        if (isColloquial && result.startsWith("一十")) {
            result = result.substring(1);
        }
        return n < 0 ? "负" + result : result;
    }

    private static String section4(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int d = part / (int) Math.pow(10, i) % 10;
            if (d == 0) {
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
