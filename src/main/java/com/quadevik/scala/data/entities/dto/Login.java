/*
 * Builds the token request body that Gson serializes: a fixed client id and client secret, a grant
 * type chosen by the constructor, and either email and password or a Facebook token. Scope and
 * refresh token are optional extras set through setters after construction.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * Public static but not final, so any code can change these values, and constructors running
     * afterwards pick up the change.
     */
    public static String GRAND_TYPE_FACEBOOK = "facebook_login";
    public static String GRAND_TYPE_PASSWORD = "password";

    /**
     * Final fields with inline values, so every instance sends the same client_id and
     * client_secret.
     */
    @SerializedName("client_id")
    private final int mClientId = 2;
    @SerializedName("client_secret")
    private final String mClientSecret = "YOUR_CLIENT_SECRET";
    /**
     * Final, so the grant type is fixed once by whichever constructor runs and has no setter.
     */
    @SerializedName("grant_type")
    private final String mGrandType;
    @SerializedName("scope")
    private String mScope;
    @SerializedName("refresh_token")
    private String mRefreshToken;

    @SerializedName("fb_token")
    private String mFacebookToken;
    /**
     * The email is sent under the JSON key username.
     */
    @SerializedName("username")
    private String mEmail;
    @SerializedName("password")
    private String mPassword;

    /**
     * Defaults to the password grant; email and password stay null until setEmail and setPassword
     * supply them.
     */
    public Login() {
        mGrandType = GRAND_TYPE_PASSWORD;
    }

    public Login(String email, String password) {
        mGrandType = GRAND_TYPE_PASSWORD;
        mEmail = email;
        mPassword = password;
    }

    /**
     * A single String argument selects the Facebook grant; email and password stay null.
     */
    public Login(String token) {
        mGrandType = GRAND_TYPE_FACEBOOK;
        mFacebookToken = token;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFacebookToken() {
        return mFacebookToken;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getScope() {
        return mScope;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFacebookToken(String facebookToken) {
        mFacebookToken = facebookToken;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setScope(String scope) {
        mScope = scope;
    }


}
