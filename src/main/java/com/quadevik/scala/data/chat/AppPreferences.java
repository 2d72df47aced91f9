/*
 * Keeps session data and a few UI settings in the private scala_shared_prefs file, which every
 * static helper fetches through getPrefs. Tokens and the Gson-serialized user are written by their
 * setters and removed together by clearSession, and getters fall back to fixed defaults for absent
 * keys. Every write uses apply, so the new value is visible in memory at once while the disk write
 * runs in the background.
 */
package com.quadevik.scala.data.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quadevik.domain.datetime.DateTimeHelper;
import com.quadevik.domain.entities.user.User;
import com.quadevik.scala.data.prefs.BasePreferences;

public class AppPreferences extends BasePreferences {
    public AppPreferences(Context context) {
        super(context);
    }

    public static void setShowIntro(Context context, boolean showIntro) {
        getPrefs(context).edit().putBoolean("show_intro", showIntro).apply();
    }

    public static int getResultGamesFilterPosition(Context context) {
        // Defaults to position 1, not 0, before anything has been saved.
        return getPrefs(context).getInt("result_games_filter_position", 1);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("scala_shared_prefs", Context.MODE_PRIVATE);
    }

    public static User getUser(Context context) {
        String userJson = getPrefs(context).getString("user_v2", "");
        Log.d("PreferencesUtils", "getUser: " +  userJson);
        // An absent key yields the empty default and returns null, and malformed JSON is caught
        // below and also returns null, so callers get null in both cases.
        if (!TextUtils.isEmpty(userJson)) {
            final Gson gson = new Gson();
            User user = null;
            try {
                user = gson.fromJson(userJson, new TypeToken<User>() {
                }.getType());
            } catch (JsonSyntaxException ignored) {
            }
            return user;
        } else {
            return null;
        }
    }

    public static boolean getShowIntro(Context context) {
        return getPrefs(context).getBoolean("show_intro", true);
    }

    public static void clearSession(Context context) {
        // putString with null removes the key, so getAccessToken then returns its null default;
        // each line applies a separate edit.
        getPrefs(context).edit().putString("access_token", null).apply();
        getPrefs(context).edit().putString("refresh_token", null).apply();
        getPrefs(context).edit().putString("user", null).apply();
        getPrefs(context).edit().putString("user_v2", null).apply();
    }

    public static String getAccessToken(Context context) {
        return getPrefs(context).getString("access_token", null);
    }

    public static void setResultGamesFilterPosition(Context context, int position) {
        getPrefs(context).edit().putInt("result_games_filter_position", position).apply();
    }

    public static void setAccessToken(Context context, String accessToken) {
        getPrefs(context).edit().putString("access_token", accessToken).apply();
    }

    public static void saveUser(Context context, User user) {
        Log.d("PreferencesUtils", "saveUser user: " +  user);
        String json = new Gson().toJson(user);
        Log.d("PreferencesUtils", "saveUser json: " + json);
        // getUser reads only user_v2; the plain user key is touched only by clearSession.
        getPrefs(context).edit().putString("user_v2", json).apply();
    }

    public static String getNotificationsTimestamp(Context context, int userIdRequest) {
        String timestamp =
                getPrefs(context).getString("notifications_timestamp" + userIdRequest, "");
        if (TextUtils.isEmpty(timestamp)) {
            // With nothing stored, the default is 14 days before now: 1000*60*60*24*14 =
            // 1,209,600,000 ms, which fits in int before it is subtracted from the long clock.
            timestamp = DateTimeHelper
                    .formatTimestamp(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 14));
        }
        return timestamp;
    }

    public static void setNotificationsTimestamp(Context context, int userIdRequest, String timestamp) {
        // The user id is appended to the key, e.g. id 42 gives notifications_timestamp42, matching
        // the getter.
        getPrefs(context).edit()
                .putString("notifications_timestamp" + userIdRequest, timestamp)
                .apply();
    }

}
