// Stand-in for RxTool's RxRegTool (the library is served by no registry): only what the app calls.
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks of mainland mobile numbers, e-mail addresses and resident ID numbers.
 */
public class RxRegTool {

    public static boolean isMobile(CharSequence input) {
        return input != null && input.toString().matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && input.toString().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * The shape of a 15-digit or 18-character ID number (last one a digit or X); no date or
     * check-digit test.
     */
    public static boolean isIDCard(CharSequence input) {
        return input != null && input.toString().matches("[1-9]\\d{14}|[1-9]\\d{16}[\\dXx]");
    }

    /**
     * "有效" for a valid ID number: the right shape, a real birth date not in the future and, for
     * 18 characters, the ISO 7064 MOD 11-2 check character. Otherwise the reason it fails.
     */
    public static String IDCardValidate(String id) {
        if (!isIDCard(id)) {
            return "号码应为15位数字或18位（末位可为X）";
        }
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(birth).after(new Date())) {
                return "出生日期晚于今天";
            }
        } catch (ParseException e) {
            return "出生日期不存在";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return "校验位不符";
            }
        }
        return "有效";
    }
}
