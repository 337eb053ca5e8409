package com.common.util;

import android.view.View;

import java.util.Locale;

/**
 * Answers questions about the phone's language, read from the default locale.
 */
public class LanguageUtil {

    /**
     * The language code sent to the servers: "zh" for simplified Chinese, "zh_TW" for traditional
     * Chinese, else the locale's language code (en, ko, ru, ...).
     */
    public static String getCurrent() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript())) {
                return "zh_TW";
            }
            return "zh";
        }
        return language;
    }

    /** Simplified Chinese. */
    public static boolean isCN() {
        return "zh".equals(getCurrent());
    }

    /** A Chinese locale, simplified or traditional, whose dates read the Chinese way. */
    public static boolean isLunarSetting() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isEnLanguage() {
        return "en".equals(Locale.getDefault().getLanguage());
    }

    /** Russian. */
    public static boolean isRueeLanguage() {
        return "ru".equals(Locale.getDefault().getLanguage());
    }

    /** Korean. */
    public static boolean isKRLanguage() {
        return "ko".equals(Locale.getDefault().getLanguage());
    }

    /** The help entries are in Chinese only: shown for a Chinese locale, hidden otherwise. */
    public static void helpShowOrHide(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(isLunarSetting() ? View.VISIBLE : View.GONE);
    }
}
