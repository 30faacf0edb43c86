package com.valnemex.matkaapp.shareprefclass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Every value is kept as a string.
 */
public class SharPrefClass {

    private static final String PREF_NAME = "matka_pref";

    /** Stored by sign-in, which is not part of this code. */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_COINS = "coins";
    public static final String KEY_LIVE_USER = "live_user";
    public static final String KEY_MARQUEE_TEXT = "marquee_text";
    public static final String KEY_WHATSAPP_NUMBER = "whatsapp_number";
    public static final String KEY_MIN_BID = "min_bid";
    public static final String KEY_MAX_BID = "max_bid";
    public static final String KEY_POSTER_IMAGES1 = "poster_image1";
    public static final String KEY_POSTER_IMAGES2 = "poster_image2";
    public static final String KEY_POSTER_IMAGES3 = "poster_image3";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getLoginToken(Context context) {
        return getPreference(context, KEY_TOKEN);
    }

    public static void setUserCoins(Context context, String coins) {
        setPreference(context, KEY_COINS, coins);
    }

    /** The balance, "0" before the server has sent one. */
    public static String getCustomerCoins(Context context) {
        return prefs(context).getString(KEY_COINS, "0");
    }

    /** Whether the server lets this user play; rows of the market list only open for such a user. */
    public static boolean getLiveUser(Context context) {
        return Boolean.parseBoolean(getPreference(context, KEY_LIVE_USER));
    }
}
