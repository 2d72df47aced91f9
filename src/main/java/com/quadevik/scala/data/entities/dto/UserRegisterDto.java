/*
 * Assembles a user's profile as the JSON object Gson writes: profile fields, passwords, sports,
 * company, city and club ids, plus push settings that default to the android platform and enabled.
 * Each constructor fills a different subset from a different source. The sources are an asset
 * alone, an NUser profile with optional sports, an NUser's sports plus one extra sport, or a
 * ScalaUser profile with its password and company name. Under Gson's default settings null fields
 * are left out, so only the set fields and the push defaults are written.
 */
package com.quadevik.scala.data.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quadevik.domain.entities.sport.Sport;
import com.quadevik.domain.entities.sport.SportType;
import com.quadevik.scala.data.entities.app.ScalaUser;
import com.quadevik.scala.data.entities.app_new.NUser;

import java.util.ArrayList;
import java.util.List;

public class UserRegisterDto {

    @SerializedName("asset")
    public AssetDto mAsset;

    @SerializedName("facebook_token")
    private String mFacebookToken;

    /**
     * This and mPushEnabled have non-null defaults that no constructor overrides, so both are
     * written even by the asset-only and sport-only constructors.
     */
    @SerializedName("push_device_platform")
    private String mPushDevicePlatform = "android";

    @SerializedName("push_device_token")
    private String mPushDeviceToken;

    @SerializedName("push_enabled")
    private boolean mPushEnabled = true;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("old_password")
    @Expose
    public String mCurrentPassword;

    @SerializedName("password")
    @Expose
    private String mNewPassword;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("birthdate")
    private String mBirthdate;

    @SerializedName("bio")
    private String mBio;

    @SerializedName("playing_style")
    private String mPlayingStyle;

    @SerializedName("sports")
    private List<SportDto> mSports;

    @SerializedName("company")
    private CompanyDto mCompany;

    /**
     * Boxed Integer, so a missing city or club can stay null and be left out of the JSON instead
     * of being sent as 0.
     */
    @SerializedName("city_id")
    private Integer cityId;

    @SerializedName("club_id")
    private Integer clubId;

    public AssetDto getAsset() {
        return mAsset;
    }

    public String getBio() {
        return mBio;
    }

    public String getBirthdate() {
        return mBirthdate;
    }

    public CompanyDto getCompany() {
        return mCompany;
    }

    public String getCurrentPassword() {
        return mCurrentPassword;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFacebookToken() {
        return mFacebookToken;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getGender() {
        return mGender;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public String getPlayingStyle() {
        return mPlayingStyle;
    }

    public String getPushDevicePlatform() {
        return mPushDevicePlatform;
    }

    public String getPushDeviceToken() {
        return mPushDeviceToken;
    }

    public List<SportDto> getSports() {
        return mSports;
    }


    public void setAsset(AssetDto asset) {
        mAsset = asset;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setBirthdate(String birthdate) {
        mBirthdate = birthdate;
    }

    public void setCompany(CompanyDto company) {
        mCompany = company;
    }

    public void setCurrentPassword(String currentPassword) {
        mCurrentPassword = currentPassword;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFacebookToken(String facebookToken) {
        mFacebookToken = facebookToken;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setNewPassword(String newPassword) {
        mNewPassword = newPassword;
    }

    public void setPlayingStyle(String playingStyle) {
        mPlayingStyle = playingStyle;
    }

    public void setPushDevicePlatform(String pushDevicePlatform) {
        mPushDevicePlatform = pushDevicePlatform;
    }

    public void setPushDeviceToken(String pushDeviceToken) {
        mPushDeviceToken = pushDeviceToken;
    }

    public void setSports(List<SportDto> sports) {
        mSports = sports;
    }

    public UserRegisterDto() {

    }

    /**
     * Sets only the asset; every other field keeps its default.
     */
    public UserRegisterDto(AssetDto asset) {
        mAsset = asset;
    }

    /**
     * getGender() and getPlayingStyle() are dereferenced, so the user must have both set. The
     * company is never filled here.
     */
    public UserRegisterDto(NUser user, boolean includeSports) {
        mFirstName = user.getFirstName();
        mLastName = user.getLastName();
        mEmail = user.getEmail();
        mGender = user.getGender().toString();
        mBirthdate = user.getBirthDate();
        mBio = user.getBio();
        mPlayingStyle = user.getPlayingStyle().value();
        // Sports are sent only when includeSports is true and the user has at least one sport.
        // Otherwise mSports stays null and is omitted, whereas an empty list would be written as
        // [].
        if (includeSports && user.getSports() != null && user.getSports().size() > 0) {
            mSports = new ArrayList<>();
            for (Sport sport : user.getSports()) {
                mSports.add(new SportDto(sport));
            }
        }

        cityId = user.getCityId();
        clubId = user.getClubId();
    }

    /**
     * Fills only the sports: each sport the user already has, in order, with the given type and
     * rating appended last. Example: a user with tennis, passing padel and 3.5, yields [tennis,
     * padel 3.5]. The user's existing entries are not checked for that type, so passing a sport
     * the user already has puts it in the list twice. user.getSports() must not be null.
     */
    public UserRegisterDto(NUser user, SportType type, Double rating) {
        mSports = new ArrayList<>();
        if (user.getSports().size() > 0) {
            for (Sport sport : user.getSports()) {
                mSports.add(new SportDto(sport));
            }
        }
        mSports.add(new SportDto(type, rating));
    }

    public UserRegisterDto(ScalaUser user) {
        mFirstName = user.getFirstName();
        mLastName = user.getLastName();
        mEmail = user.getEmail();

        // The user's single stored password is sent as both the old and the new password.
        mCurrentPassword = user.getPassword();
        mNewPassword = user.getPassword();
        mGender = user.getGender().toString();
        mBirthdate = user.getBirthDate();
        mBio = user.getBio();
        // Copied as the raw string, unlike the NUser constructor, which calls value() on its
        // playing style.
        mPlayingStyle = user.getPlayingStyle();
        if (user.getSports() != null && user.getSports().size() > 0) {
            mSports = new ArrayList<>();
            for (com.quadevik.scala.data.entities.app.Sport sport : user.getSports()) {
                mSports.add(new SportDto(sport));
            }
        }
        cityId = user.getCityId();
        clubId = user.getClubId();
        // TextUtils.isEmpty treats null and "" alike, so an absent or empty company name leaves
        // mCompany null and the company key out.
        if (!TextUtils.isEmpty(user.getCompanyName())) {
            mCompany = new CompanyDto(user.getCompanyName());
        }
    }
}
