package com.obtato.live.util;

import java.util.regex.Pattern;

/**
 * Input checks; null and blank are never valid.
 */
public class CheckUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // Landline with an optional area code, e.g. 021-12345678, 01012345678 or 12345678.
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");
    private static final Pattern BANK = Pattern.compile("^\\d{12,19}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isTelephone(String phone) {
        return phone != null && TELEPHONE.matcher(phone.trim()).matches();
    }

    public static boolean isBank(String cardNo) {
        return cardNo != null && BANK.matcher(cardNo.replace(" ", "")).matches();
    }

    /**
     * A typed whole number, or 0 when it isn't one (too long for an int, say), so a range check
     * from 1 refuses it.
     */
    public static int intOrZero(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
