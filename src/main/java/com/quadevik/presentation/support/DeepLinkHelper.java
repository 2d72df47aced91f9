/*
 * Builds shareable short links for a match and turns incoming dynamic links back into a screen
 * type and id for a DeepLinkCallback. To create a link, the match id and a hash of a constant
 * prefix, the id and the creation date become a web URL. That URL is wrapped in Firebase Dynamic
 * Link parameters for Android, iOS and social previews, and a short link is requested
 * asynchronously. Success goes to LinkResultCallback and failure runs ActionTask. To read a link,
 * checkDynamicLink asks Firebase for the pending link in an intent and handles a
 * league_payment_completed event itself. Any other link goes to parseLink, which matches
 * substrings of the URL.
 */
package com.quadevik.presentation.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.quadevik.domain.datetime.DateUtils2;
import com.quadevik.domain.entities.match.IMatch;
import com.quadevik.presentation.R;
import com.quadevik.scala.data.callback2.ActionTask;
import com.quadevik.scala.data.callback2.LinkResultCallback;

public class DeepLinkHelper {

    private static final String TAG = "u";

    /**
     * onLinkParsed gets NONE with a null id when nothing usable is found, and -1 as the id for
     * MATCH_CREATE. onError is called only when the Firebase lookup itself fails.
     */
    public interface DeepLinkCallback {
        void onLinkParsed(ChatType2 chatType, Integer id);
        void onError();
    }


    /**
     * The creation date is formatted as yyyy-MM-dd because it is part of the hashed input. The
     * same match therefore always yields the same link.
     */
    public static void createMatchDeepLink(Context context, IMatch match, LinkResultCallback linkCallback, ActionTask actionTask) {
        String createdDate = DateUtils2.Formatter.format(match.date().getCreatedAt(), "yyyy-MM-dd");
        createMatchDeepLink(context, match.id().getValue(), createdDate, linkCallback, actionTask);
    }

    public static void createMatchDeepLink(Context context, int matchId, String createdDate, LinkResultCallback linkCallback, ActionTask actionTask) {
        // For match id 42 and date string d, the hash is the MD5 of the prefix, then "42", then d,
        // as 32 hex characters appended after "42/". parseLink later reads only the id segment
        // after "matches/", so the hash is never checked on the way back in.
        String link = "https://acceptance.matchapi.example/public#/matches/" + matchId + "/" + Md5Util.md5("MATCH_LINK_SALT" + matchId + createdDate);

        Uri linkUri = Uri.parse(link);
        Log.d(TAG, "createMatchDeepLink2 -> link: " + link);

        // The plain web URL is the fallback on both platforms, so a device that cannot open the
        // app still reaches the match page.
        DynamicLink.AndroidParameters androidParameters = new DynamicLink.AndroidParameters.Builder()
                .setMinimumVersion(80).setFallbackUrl(linkUri).build();

        DynamicLink.IosParameters iosParameters = new DynamicLink.IosParameters.Builder("com.example.matchapp")
                .setAppStoreId("APP_STORE_ID")
                .setMinimumVersion("2.1.0")
                .setFallbackUrl(linkUri)
                .build();

        // The preview title and description come from string resources, so they follow the
        // context's configured locale.
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(context.getString(R.string.dynamic_link_meta_title))
                .setDescription(context.getString(R.string.dynamic_link_meta_description))
                .build();

        DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(linkUri)
                .setDynamicLinkDomain("matchshare.example")
                .setAndroidParameters(androidParameters)
                .setIosParameters(iosParameters)
                .setSocialMetaTagParameters(socialMetaTagParameters);

        // The long link is built locally only for logging; the value handed to callers is the
        // short link from the network request below.
        DynamicLink dynamicLink = dynamicLinkBuilder.buildDynamicLink();
        Uri dynamicLinkUri = dynamicLink.getUri();
        Log.d(TAG, "createMatchDeepLink2 -> dynamicLinkUri: " + dynamicLinkUri.toString());

        // The short-link request completes asynchronously on the Task's listener. Either callback
        // may be null, and then the outcome is only logged.
        dynamicLinkBuilder.buildShortDynamicLink()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();
                        Log.d(TAG, "createMatchDeepLink2 -> shortLinkUri: " + shortLink);

                        if (linkCallback != null) {
                            linkCallback.onLinkCreated(shortLink.toString());
                        }
                    } else {
                        Log.d(TAG, "createMatchDeepLink2 ->  task.getException(): " + task.getException());
                        Log.d(TAG, "createMatchDeepLink2 ->  task.getException().getMessage(): " + task.getException().getMessage());
                        Log.d(TAG, "createMatchDeepLink2 ->  task.getException().getCause(): " + task.getException().getCause());

                        // On failure no link is delivered; the ActionTask runs with no arguments,
                        // so the caller does not learn the cause.
                        if (actionTask != null) {
                            actionTask.run();
                        }
                    }
                });
    }




    /**
     * The result arrives only through the listeners below, never as a return value. Each lookup
     * ends in one onLinkParsed or one onError call.
     */
    public static void checkDynamicLink(Intent intent, final DeepLinkCallback callback) {
        Log.d(TAG, "checkDynamicLink...");
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    Log.d(TAG, "checkDynamicLink -> pendingDynamicLinkData: " + pendingDynamicLinkData);

                    // Null data means the intent carried no dynamic link, which is reported as
                    // NONE with a null id.
                    if (pendingDynamicLinkData != null) {
                        int minimumAppVersion = pendingDynamicLinkData.getMinimumAppVersion();
                        Uri deepLink = pendingDynamicLinkData.getLink();

                        Log.d(TAG, "checkDynamicLink -> minimumAppVersion: " + minimumAppVersion);
                        Log.d(TAG, "checkDynamicLink -> deepLink: " + deepLink);

                        String action = deepLink.getQueryParameter("action");
                        String event = deepLink.getQueryParameter("event");
                        String object = deepLink.getQueryParameter("object");
                        String id = deepLink.getQueryParameter("id");

                        // The event check is case-insensitive and takes priority over any path
                        // matching in parseLink.
                        if (!TextUtils.isEmpty(event) && event.equalsIgnoreCase("league_payment_completed")) {
                            Log.d(TAG, "checkDynamicLink -> onDynamicLinkParsed: LINK_ACTION_LEAGUE_JOIN, id:  " + id);

                            // Integer.valueOf throws NumberFormatException for a null or
                            // non-numeric id, so a missing id gives NONE with a null id. An id of
                            // "17" gives LEAGUE_PAYMENT_FALLBACK with 17.
                            Integer parsedId = null;
                            try {
                                parsedId = Integer.valueOf(id);
                            } catch (NumberFormatException e) {
                                Log.e(TAG, "checkDynamicLink", e);
                            }
                            callback.onLinkParsed(parsedId != null ? ChatType2.LEAGUE_PAYMENT_FALLBACK : ChatType2.NONE, parsedId);
                        } else {
                            parseLink(deepLink, callback);
                        }

                    } else { // null link
                        callback.onLinkParsed(ChatType2.NONE, null);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.w(TAG, "checkDynamicLink:onFailure", e);
                    callback.onError();
                });
    }

    /**
     * Tests the whole URL string in a fixed order: create_game, open/league,
     * payment_completed/leagues, and otherwise a match link. Each branch ends in exactly one
     * onLinkParsed call.
     */
    private static void parseLink(Uri deepLink, DeepLinkCallback callback) {
        Log.d(TAG, "parseLink -> deepLink: " + deepLink + ", deepLink.getFragment(): " + deepLink.getFragment());

        if (deepLink != null) {
            String link = deepLink.toString();
            Log.d(TAG, "parseLink -> link: " + link);

            if (link.contains("actions/create_game")) {
                callback.onLinkParsed(ChatType2.MATCH_CREATE, -1);

            } else if (link.contains("actions/open/league")) {
                // The id is the text after the first "league/". For ".../actions/open/league/12"
                // that gives "12", which becomes LEAGUE_OPEN 12. Trailing text such as "12?x=1"
                // fails parseInt and yields NONE.
                String[] data = link.split("league/");
                String leagueId = data.length > 1 ? data[1] : null;
                Log.d(TAG, "parseLink -> data: " + leagueId);

                if (!TextUtils.isEmpty(leagueId)) {
                    try {
                        int id = Integer.parseInt(leagueId);
                        callback.onLinkParsed(ChatType2.LEAGUE_OPEN, id);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "parseLink", e);
                        callback.onLinkParsed(ChatType2.NONE, null);
                    }

                } else {
                    callback.onLinkParsed(ChatType2.NONE, null);
                }

            } else if (link.contains("actions/payment_completed/leagues")) {
                // The id is split on "leagues/" here because this path uses the plural form. For
                // ".../leagues/7" that gives PAYMENT_FALLBACK 7.
                String[] data = link.split("leagues/");
                String leagueId = data.length > 1 ? data[1] : null;
                Log.d(TAG, "parseLink -> data: " + leagueId);

                if (!TextUtils.isEmpty(leagueId)) {
                    try {
                        int id = Integer.parseInt(leagueId);
                        callback.onLinkParsed(ChatType2.LEAGUE_PAYMENT_FALLBACK, id);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "parseLink", e);
                        callback.onLinkParsed(ChatType2.NONE, null);
                    }

                } else {
                    callback.onLinkParsed(ChatType2.NONE, null);
                }

            } else {
                // Any other link is treated as a match link. For ".../matches/42/ab..." data[1] is
                // "42/ab...", and cutting at the next "/" leaves "42", which becomes MATCH_OPEN
                // 42. A URL without "matches/" splits into one element and yields NONE.
                String[] data = link.split("matches/");
                String matchId = data.length > 1 ? data[1] : null;
                if (!TextUtils.isEmpty(matchId)) {
                    matchId = matchId.contains("/") ? matchId.split("/")[0] : matchId;
                    Log.d(TAG, "parseLink -> data: " + matchId);
                    // "matches//5" leaves an empty first segment after the cut, and that segment
                    // is caught here as NONE.
                    if (!TextUtils.isEmpty(matchId)) {
                        try {
                            int id = Integer.parseInt(matchId);
                            callback.onLinkParsed(ChatType2.MATCH_OPEN, id);

                        } catch (NumberFormatException e) {
                            Log.e(TAG, "parseLink", e);
                            callback.onLinkParsed(ChatType2.NONE, null);
                        }

                    } else {
                        callback.onLinkParsed(ChatType2.NONE, null);
                    }
                } else {
                    callback.onLinkParsed(ChatType2.NONE, null);
                }
            }

        } else {
            callback.onLinkParsed(ChatType2.NONE, null);
        }
    }
}
