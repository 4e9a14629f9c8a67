/*
 * Keeps session data in shared preferences through PreferenceUtil, and holds the token, username
 * and open id in the fields of a process-wide singleton. Token reads check the in-memory copy
 * first and fall back to preferences. An empty value counts as absent and makes getToken or
 * getRefreshToken throw AuthException, which isLoggedIn turns into false. Mobile numbers and
 * avatar URLs are stored Base64-encoded. logout wipes the stored values first and then the
 * in-memory copies.
 */
package com.daldetec.loan.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daldetec.maf.util.Base64Util;
import com.daldetec.maf.util.PreferenceUtil;

import java.util.UUID;

/**
 * 负责持久化存储会话相关的信息
 */
public class SessionStore {

    private String username, token, openId;

    private SessionStore() {
    }

    private static SessionStore instance;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    public void saveMobile(Context context, String mobile) {
        try {
            // Any exception, including one from encoding, is swallowed, so the call may store
            // nothing.
            PreferenceUtil.putString(context, "mobile", Base64Util.encode(mobile));
        } catch (Exception e) {
        }
    }

    public String getOrCreateMobile(Context context) {
        // Returns the stored value as it is, still Base64-encoded, and passes a fresh random UUID
        // as the default; this method does not save that UUID, so repeated calls can differ.
        return PreferenceUtil.getString(context, "mobile"
                , UUID.randomUUID().toString());
    }

    public void savePassedMobile(Context context, String mobile) {
        try {
            PreferenceUtil.putString(context, "passed_mobile", Base64Util.encode(mobile));
        } catch (Exception e) {
        }
    }

    public boolean matchesPassedMobile(Context context, String mobile) {
        try {
            // Compares encoded forms, so nothing has to be decoded; any exception gives false.
            return Base64Util.encode(mobile).equals(PreferenceUtil.getString(context, "passed_mobile"));
        } catch (Exception e) {
            return false;
        }
    }

    public String getPassedMobile(Context context) {
        return PreferenceUtil.getString(context, "passed_mobile");
    }

    public String getOpenId(Context context) {
        // The stored open id is cached in memory; after clearStoredData alone, the cached value is
        // still returned until clearMemory runs.
        if (TextUtils.isEmpty(openId)) {
            openId = PreferenceUtil.getString(context, "openid");
        }
        return openId;
    }

    public String getToken(Context context) throws AuthException {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceUtil.getString(context, "token");
        }
        // An empty stored string, which is what clearStoredData writes, counts as having no token.
        if (TextUtils.isEmpty(token)) {
            throw new AuthException();
        }
        return token;
    }

    public boolean isLoggedIn(Context context) {
        try {
            // Both tokens must be present; the refresh token is read from preferences on every
            // call and never cached.
            getToken(context);
            getRefreshToken(context);
        } catch (AuthException e) {
            return false;
        }
        return true;
    }

    public String getRefreshToken(Context context) throws AuthException {
        String refreshToken = PreferenceUtil.getString(context, "rt");
        if (TextUtils.isEmpty(refreshToken)) {
            throw new AuthException();
        }
        return refreshToken;
    }

    public synchronized SessionStore saveToken(Context context, String token, String refreshToken) {
        // Token and refresh token are written in one synchronous commit, so both are stored
        // together; the in-memory token is updated before the commit.
        SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceUtil.PREF_NAME, Context.MODE_PRIVATE).edit();
        this.token = token;
        editor.putString("token", token)
                .putString("rt", refreshToken)
                .commit();
        return this;
    }

    public synchronized SessionStore saveUsername(Context context, String username) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceUtil.PREF_NAME, Context.MODE_PRIVATE).edit();
        this.username = username;
        editor.putString("username", username).commit();
        return this;
    }

    public synchronized SessionStore saveOpenId(Context context, String openId) {
        this.openId = openId;
        PreferenceUtil.putString(context, "openid", openId);

        return this;
    }

    public void clearStoredData(Context context) {
        token = null;
        // Writes empty strings instead of removing keys, and the token and open id getters treat
        // an empty string as absent; passed_mobile and no_sms are left as they are.
        PreferenceUtil.putString(context, "token", "");
        PreferenceUtil.putString(context, "rt", "");
        PreferenceUtil.putString(context, "mobile", "");
        PreferenceUtil.putString(context, "openid", "");
        PreferenceUtil.putString(context, "username", "");
        PreferenceUtil.putString(context, "ui", "");
        PreferenceUtil.putString(context, "urn", "");
        PreferenceUtil.putString(context, "em", "");
        PreferenceUtil.putString(context, "uppu", "");
        PreferenceUtil.putString(context, "uphhu", "");
    }

    public void clearMemory(Context context) {
        username = token = openId = null;
    }

    public void logout(Context context) {
        clearStoredData(context);
        clearMemory(context);
    }

    public void saveNoSms(Context base, boolean b) {
        PreferenceUtil.putBoolean(base, "no_sms", b);
    }

    public boolean isNoSms(Context context) {
        return PreferenceUtil.getBoolean(context, "no_sms", false);
    }

    public static void saveAvatarUrls(Context context, String picPath, String headPicPath) {
        try {
            // 只保存格式正确的图片
            if (!TextUtils.isEmpty(picPath) && !TextUtils.isEmpty(headPicPath)
                    && picPath.matches("^(http|https)+://[^\\s]*(\\.png|\\.jpg)$")
                    && headPicPath.matches("^(http|https)+://[^\\s]*(\\.png|\\.jpg)$")) {
                PreferenceUtil.putString(context, "uppu", Base64Util.encode(picPath));
                PreferenceUtil.putString(context, "uphhu", Base64Util.encode(headPicPath));
            } else {
                PreferenceUtil.putString(context, "uppu", "");
                PreferenceUtil.putString(context, "uphhu", "");
            }
        } catch (Exception e) {
        }
    }

    public static void clearAvatarUrls(Context context) {
        // Null arguments fail the emptiness check, so this always takes the clearing branch.
        saveAvatarUrls(context, null, null);
    }

    /**
     * Returns the decoded ui value, or null when reading or decoding throws; getUrn and getEm work
     * the same way for their keys.
     */
    public static String getUi(Context context) {
        try {
            return Base64Util.decode(PreferenceUtil.getString(context, "ui"));
        } catch (Exception e) {
        }
        return null;
    }

    public static String getUrn(Context context) {
        try {
            return Base64Util.decode(PreferenceUtil.getString(context, "urn"));
        } catch (Exception e) {
        }
        return null;
    }

    public static String getEm(Context context) {
        try {
            return Base64Util.decode(PreferenceUtil.getString(context, "em"));
        } catch (Exception e) {
        }
        return null;
    }

    public static String[] getAvatarUrls(Context context) {
        try {
            // The array holds the pic URL first and the head pic URL second, matching
            // saveAvatarUrls; null comes back if either decode throws.
            return new String[]{Base64Util.decode(PreferenceUtil.getString(context, "uppu")), Base64Util.decode(PreferenceUtil.getString(context, "uphhu"))};
        } catch (Exception e) {
        }
        return null;
    }

}
