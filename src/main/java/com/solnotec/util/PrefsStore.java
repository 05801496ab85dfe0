/*
 * Static wrapper over the app's default SharedPreferences, opened lazily from the first context
 * passed to any method and cached in one static field. Each setter writes with commit(), which
 * blocks until the value is on disk. Each getter supplies its own default for an absent key. The
 * login helpers store the token, username, user id and a password encrypted by AesUtils; its key
 * is generated randomly on first use and kept in the same preferences.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.solnotec.pojo.UserSession;

import java.security.SecureRandom;

/**
 * 文件描述：操作SharedPreference文件。
 */

public final class PrefsStore {
    /**
     * Null until the first call; initPrefs fills it once, and contexts passed later have no
     * effect.
     */
    private static SharedPreferences prefs;

    public static int getInt(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return prefs.getInt(key, 0);
    }

    /**
     * 清除登录信息
     */
    public static void clearLoginInfo(Context context) {
        // Overwrites the entries with empty strings instead of removing them, so containsKey still
        // reports them as present.
        putString(context, "password", "");
        putString(context, "user_id", "");
        putString(context, "token", "");
        putString(context, "username", "");
    }

    /**
     * 保存用户登录信息
     */

    public static void saveLoginInfo(Context context, UserSession userSession, String password) {
        putString(context, "token", userSession.getToken());
        // 保存用户名
        putString(context, "username", userSession.getUserName());
        // 加密后的密码
        try {
            // If encryption throws, the stack trace is printed and the password entry is not
            // written, so any earlier value stays. The user id below is still saved.
            String finalPassword = AesUtils.encrypt(getPasswordKey(context), password);
            putString(context, "password", finalPassword);
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        // 用户id
        putString(context, "user_id", userSession.getUserId());
    }

    /**
     * 密码的密钥：安装后首次使用时随机生成并保存在本应用的偏好中，不写在代码里。
     */
    public static String getPasswordKey(Context context) {
        // getString returns "" for a missing key, which triggers generation. Sixteen random bytes,
        // Base64-encoded without line breaks, give a 24-character string that is saved and
        // returned again on later calls.
        String key = getString(context, "password_key");
        if (StringUtils.isEmpty(key)) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            key = Base64.encodeToString(random, Base64.NO_WRAP);
            putString(context, "password_key", key);
        }
        return key;
    }

    private static void putFloat(Context context, String key, float value) {
        if (prefs == null) {
            initPrefs(context);
        }

        // commit() writes synchronously on the calling thread, as every setter in this class does.
        prefs.edit().putFloat(key, value).commit();
    }

    /**
     * putInt and setInt perform the same commit.
     */
    public static void putInt(Context context, String key, int value) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putInt(key, value).commit();
    }

    private static void putLong(Context context, String key, long value) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * putString, setString, updateString and saveString all perform the same commit of a string
     * value.
     */
    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putString(key, value).commit();
    }

    private static long getLong(Context context, String key, long defValue) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getLong(key, defValue);
    }

    private static void initPrefs(Context mContext) {
        // Opens the default preferences of the passed context's package only once.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
    }

    /**
     * 将布尔值设为false
     */
    public static void resetBoolean(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        // Stores false explicitly; because getBoolean defaults to true, a key that was never reset
        // reads as true.
        prefs.edit().putBoolean(key, false).commit();
    }

    /**
     * 保存整型值
     */
    public static void setInt(Context context, String key, int value) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * 保存字符串
     */
    public static void setString(Context context, String key, String value) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putString(key, value).commit();
    }

    private static int getIntWithDefault(Context context, String key, int defValue) {
        if (prefs == null)
            initPrefs(context);
        return prefs.getInt(key, defValue);
    }

    public static Boolean getBoolean(Context context, String key) {
        if (prefs == null)
            initPrefs(context);
        // A missing key reads as true here, unlike getBooleanValue, which defaults to false.
        return Boolean.valueOf(prefs.getBoolean(key, true));
    }

    public static void updateString(Context context, String key, String value) {
        if (prefs == null)
            initPrefs(context);
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getString(key, "");
    }

    public static String getStringWithDefault(Context context,
                                              String key, String defValue) {
        if (prefs == null)
            initPrefs(context);
        String result = "";
        // A null default is replaced by "", so a missing key yields an empty string rather than
        // null.
        if (defValue != null) {
            result = defValue;
        }
        return prefs.getString(key, result);
    }

    public static String getStoredString(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        if (prefs == null) {
            initPrefs(context);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static int getIntOrZero(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }

        return prefs.getInt(key, 0);
    }

    private static boolean containsKey(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        // contains reports keys written with any value, including empty strings.
        return prefs.contains(key);
    }

    private static long getLongValue(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getLong(key, 0);
    }

    private static Float getFloatValue(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getFloat(key, 0);
    }

    private static Boolean getBooleanValue(Context context, String key) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getBoolean(key, false);
    }

    private static String getStringOrDefault(Context context, String key, String defaultValue) {
        if (prefs == null) {
            initPrefs(context);
        }
        String result = "";
        if (defaultValue != null) {
            result = defaultValue;
        }
        return prefs.getString(key, result);
    }

    private static String getStringFallback(Context context, String key, String defaultValue) {
        if (prefs == null) {
            initPrefs(context);
        }
        String result = "";
        if (defaultValue != null) {
            result = defaultValue;
        }
        return prefs.getString(key, result);
    }
}
