package com.zalvonex.handcameral.feature;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zalvonex.baselibrary.component.utils.PreferenceUtils;

import java.util.Locale;

/**
 * Applies the language picked in ChangeLanguageActivity. The code ("zh", "zh-TW", "en", or "" for
 * the system's language) is kept in the preference "language_name".
 */
public class ChangeLanguageUtil {

    private static final String KEY_LANGUAGE = "language_name";

    private static Context sContext;
    // Application context with the chosen locale; HomeActivity builds itself on it.
    private static Context sConfigurationContext;

    /**
     * The context whose resources the next call changes; HomeActivity passes itself.
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Applies the saved language, if one was picked; otherwise the system's language stays.
     */
    public static void setSystemDefaultLanguage() {
        String code = PreferenceUtils.getString(KEY_LANGUAGE);
        if (!TextUtils.isEmpty(code)) {
            applyLocale(toLocale(code));
        }
    }

    /**
     * Null until a language has been applied.
     */
    public static Context getConfigurationContext() {
        return sConfigurationContext;
    }

    /**
     * Saves the code and applies it; an empty code goes back to the system's language.
     */
    public static void changeLanguage(String code) {
        PreferenceUtils.putString(KEY_LANGUAGE, code);
        applyLocale(toLocale(code));
    }

    private static Locale toLocale(String code) {
        if ("zh".equals(code)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if ("zh-TW".equals(code)) {
            return Locale.TRADITIONAL_CHINESE;
        } else if ("en".equals(code)) {
            return Locale.ENGLISH;
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * Changes the locale of the given context's and the application's resources, so texts read
     * from now on use it, and keeps a context with it for screens created later.
     */
    private static void applyLocale(Locale locale) {
        Locale.setDefault(locale);
        Context app = sContext.getApplicationContext();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        updateResources(sContext.getResources(), config);
        updateResources(app.getResources(), config);
        sConfigurationContext = app.createConfigurationContext(config);
    }

    private static void updateResources(Resources resources, Configuration config) {
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
