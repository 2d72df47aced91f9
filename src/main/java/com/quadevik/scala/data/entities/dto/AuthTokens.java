/*
 * Holds the token response of an OAuth-style login as Gson maps it from JSON: snake_case keys such
 * as access_token and expires_in fill the public fields, and plain getters and setters expose
 * them.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

public class AuthTokens {

    @SerializedName("access_token")
    public String mAccessToken;
    @SerializedName("expires_in")
    public long mExpiresIn;
    @SerializedName("refresh_token")
    public String mRefreshToken;
    @SerializedName("token_type")
    public String mTokenType;

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpiresIn() {
        return mExpiresIn;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        mExpiresIn = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    /**
     * Prints both token strings in full, so the output carries the credential values themselves.
     */
    @Override
    public String toString() {
        return "AuthTokens{" +
            "mAccessToken='" + mAccessToken + '\'' +
            ", mRefreshToken='" + mRefreshToken + '\'' +
            ", mTokenType='" + mTokenType + '\'' +
            ", mExpiresIn=" + mExpiresIn +
            '}';
    }
}
