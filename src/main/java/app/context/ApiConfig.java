package app.context;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Holds the addresses from the company config reply and opens the encrypted preferences that
 * keep the login token.
 */
public final class ApiConfig {
    /** The file that MainActivity.getSecurePrefs opens too. */
    public static final String SECURE_PREFS = "secure_prefs";

    /** The API base, ending in "/". MainActivity.ConfigHandler sets it and its aliases. */
    public static String companyUrl;
    /**
     * Each alias is its own field, not a link to companyUrl, and stays null until it is assigned.
     */
    public static String BASE_URL;
    public static String baseUrl;
    public static String apiUrl;

    /** The file server. MainActivity.ConfigHandler sets it and its aliases. */
    public static String picassoUrl;
    public static String serverUrl;
    public static String imageBaseUrl;

    /**
     * This builds a new encrypted preferences object on every call. A key-store or file failure is
     * rethrown unchecked, so callers never handle a checked exception.
     */
    public static SharedPreferences getPrefs(Context context) {
        try {
            return EncryptedSharedPreferences.create(SECURE_PREFS,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This returns the same result as getPrefs. The request classes call both names.
     */
    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }
}
