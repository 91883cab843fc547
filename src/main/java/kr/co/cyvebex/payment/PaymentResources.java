/*
 * Maps a two-character code to the color and drawable resource IDs a pager page uses, through two
 * independent switches whose code sets differ. Both return IDs, not values; callers resolve them
 * through getResources. A code absent from one switch falls to that switch's default, so "12" gets
 * item_text_common but item_background_default.
 */
package kr.co.cyvebex.payment;

import kr.co.cyvebex.R;

public class PaymentResources {

    /**
     * Matching is exact string equality: "1" or " 01" hit no case and return item_color_default. A
     * null code throws NullPointerException, since a String switch calls hashCode first.
     */
    public static int getTextColorRes(String bankCode) {
        switch (bankCode) {
            case "01":
                return R.color.item_text_01;
            case "02":
                // Many codes share item_text_common, and the pairs "23"/"24" and "26"/"27" each
                // share one color, so editing one of those resources changes several codes.
                return R.color.item_text_common;
            case "03":
                return R.color.item_text_common;
            case "04":
                return R.color.item_text_common;
            case "06":
                return R.color.item_text_06;
            case "07":
                return R.color.item_text_07;
            case "08":
                return R.color.item_text_08;
            case "11":
                return R.color.item_text_11;
            case "12":
                return R.color.item_text_common;
            case "13":
                return R.color.item_text_13;
            case "14":
                return R.color.item_text_14;
            case "21":
                return R.color.item_text_common;
            case "22":
                return R.color.item_text_22;
            case "23":
                return R.color.item_text_23;
            case "24":
                return R.color.item_text_23;
            case "25":
                return R.color.item_text_25;
            case "26":
                return R.color.item_text_26;
            case "27":
                return R.color.item_text_26;
            case "28":
                return R.color.item_text_common;
            case "29":
                return R.color.item_text_common;
            case "31":
                return R.color.item_text_common;
            case "32":
                return R.color.item_text_common;
            case "33":
                return R.color.item_text_33;
            case "34":
                return R.color.item_text_34;
            case "35":
                return R.color.item_text_35;
            case "36":
                return R.color.item_text_36;
            case "37":
                return R.color.item_text_common;
        }
        // Reached by every code not listed above, for example "05", "09", "10" or "38".
        return R.color.item_color_default;
    }

    /**
     * Same matching and null behaviour as getTextColorRes, but over its own code list: "12" has no
     * case here.
     */
    public static int getDrawableRes(String bankCode) {
        switch (bankCode) {
            // A code's background is chosen apart from its text color: "01" has its own text color
            // but the shared common background.
            case "01":
                return R.drawable.item_background_common;
            case "02":
                return R.drawable.item_background_02;
            case "03":
                return R.drawable.item_background_03;
            case "04":
                return R.drawable.item_background_04;
            case "06":
                return R.drawable.item_background_common;
            case "07":
                return R.drawable.item_background_common;
            case "08":
                // Some listed codes, here "08" and later "25", "26", "27" and "31", return the
                // same drawable as the fallback.
                return R.drawable.item_background_default;
            case "11":
                return R.drawable.item_background_common;
            case "13":
                return R.drawable.item_background_common;
            case "14":
                return R.drawable.item_background_common;
            case "21":
                return R.drawable.item_background_21;
            case "22":
                return R.drawable.item_background_common;
            case "23":
                return R.drawable.item_background_common;
            case "24":
                return R.drawable.item_background_common;
            case "25":
                return R.drawable.item_background_default;
            case "26":
                return R.drawable.item_background_default;
            case "27":
                return R.drawable.item_background_default;
            case "28":
                return R.drawable.item_background_28;
            case "29":
                return R.drawable.item_background_29;
            case "31":
                return R.drawable.item_background_default;
            case "32":
                return R.drawable.item_background_32;
            case "33":
                return R.drawable.item_background_33;
            case "34":
                return R.drawable.item_background_34;
            case "35":
                return R.drawable.item_background_35;
            case "36":
                return R.drawable.item_background_36;
            case "37":
                return R.drawable.item_background_37;
        }
        // Fallback for unlisted codes such as "05" or "12".
        return R.drawable.item_background_default;
    }
}
