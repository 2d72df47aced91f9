/*
 * Represents a user profile in the JSON shape Gson reads and writes: profile text, ids, nested
 * asset, city, club and company objects, sports, credentials and push settings. convertToScalaUser
 * and convertToUser copy the same subset into two app user types. That subset is names, email,
 * bio, birth date, gender, playing style, the nested objects' ids and names when present, and each
 * sport through SportDto.convertToSport. getPadelSport and getTennisSport pick a sport by id from
 * the first two list slots and return null when neither slot matches.
 */
package com.quadevik.scala.data.entities.dto;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.quadevik.data.dto.places.CityDto;
import com.quadevik.data.dto.places.ClubDto;
import com.quadevik.scala.data.entities.app.ScalaUser;
import com.quadevik.scala.data.entities.app.Sport;
import com.quadevik.scala.data.entities.app.User;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class UserDtoOld {

    /**
     * Playing style values. mPlayingStyle is a plain string, and nothing here checks it against
     * these.
     */
    public static final String PLAYING_STYLE_RIGHT = "right";
    public static final String PLAYING_STYLE_LEFT = "left";
    public static final String PLAYING_STYLE_UNKNOWN = "unknown";

    /**
     * Gender values. mGender starts as GENDER_OTHER, so JSON with no gender key leaves "other" in
     * place, because Gson builds instances through the no-argument constructor and keeps field
     * initializers.
     */
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";
    public static final String GENDER_OTHER = "other";

    @SerializedName("id")
    protected int mId;

    @SerializedName("asset_id")
    protected int mAssetId;

    @SerializedName("city_id")
    protected int mCityId;

    @SerializedName("club_id")
    protected int mClubId;

    @SerializedName("company_id")
    protected int mCompanyId;

    @SerializedName("first_name")
    protected String mFirstName;

    @SerializedName("last_name")
    protected String mLastName;

    @SerializedName("bio")
    protected String mBio;

    @SerializedName("birthdate")
    protected String mBirthDate;

    @SerializedName("gender")
    protected String mGender = GENDER_OTHER;

    @SerializedName("ranking")
    protected double mRanking;

    @SerializedName("playing_style")
    protected String mPlayingStyle;

    @SerializedName("email")
    protected String mEmail;

    @SerializedName("facebook_token")
    protected String mFacebookToken;

    @SerializedName("password")
    protected String mPassword;

    @SerializedName("old_password")
    protected String mOldPassword;

    protected String mRepeatPassword;

    @SerializedName("asset")
    protected AssetDto mAsset;

    @SerializedName("city")
    protected CityDto mCity;

    @SerializedName("club")
    protected ClubDto mClub;

    @SerializedName("company")
    protected CompanyDto mCompany;

    /**
     * Starts as an empty list rather than null. setSports can still replace it with null, which is
     * why both conversions check it before iterating.
     */
    @SerializedName("sports")
    protected List<SportDto> mSports = new ArrayList<>();

    @SerializedName("push_device_platform")
    protected String mPushDevicePlatform;

    @SerializedName("push_device_token")
    protected String mPushDeviceToken;

    /**
     * Defaults to true, so push stays enabled unless the JSON or setPushEnabled turns it off.
     */
    @SerializedName("push_enabled")
    protected boolean mPushEnabled = true;

    /**
     * Builds a ScalaUser field by field. Ranking, passwords, tokens, push settings and the scalar
     * asset, city, club and company ids are not copied.
     */
    public ScalaUser convertToScalaUser() {
        ScalaUser scalaUser = new ScalaUser();
        scalaUser.setId(mId);
        scalaUser.setFirstName(mFirstName);
        scalaUser.setLastName(mLastName);
        scalaUser.setEmail(mEmail);
        scalaUser.setBio(mBio);
        scalaUser.setBirthDate(mBirthDate);
        scalaUser.setGender(mGender);
        // Avatar URLs come only from the nested asset; mAssetId is not consulted, so a user with
        // an asset id but no asset object gets no avatar.
        if (mAsset != null) {
            scalaUser.setAvatarUrl(mAsset.getUrl());
            scalaUser.setAvatarUrlThumb(mAsset.getUrlThumb());
        }

        // City, club and company ids and names are read from the nested objects, not from mCityId,
        // mClubId and mCompanyId. Each block is skipped when its object is null, which leaves
        // those fields unset.
        if (mCity != null) {
            scalaUser.setCityId(mCity.getId());
            scalaUser.setCityName(mCity.getName());
        }
        if (mClub != null) {
            scalaUser.setClubId(mClub.getId());
            scalaUser.setClubName(mClub.getName());
        }
        if (mCompany != null) {
            scalaUser.setCompanyId(mCompany.getId());
            scalaUser.setCompanyName(mCompany.getName());
        }
        scalaUser.setPlayingStyle(mPlayingStyle);
        if (mSports != null) {
            // Each sport is converted separately and added in list order. A sport with no rating
            // object is still added, just without a rating copied.
            for (SportDto sportDto : mSports) {
                Sport sport = sportDto.convertToSport();
                scalaUser.addSport(sport);
            }
        }
        return scalaUser;
    }

    /**
     * Copies exactly the same fields as convertToScalaUser, but into a User, and logs the call
     * first. A field added to one conversion has to be added to the other to keep the two types in
     * step.
     */
    public User convertToUser() {
        Log.d("User", "convertToUser");
        User user = new User();
        user.setId(mId);
        user.setFirstName(mFirstName);
        user.setLastName(mLastName);
        user.setEmail(mEmail);
        user.setBio(mBio);
        user.setBirthDate(mBirthDate);
        user.setGender(mGender);
        if (mAsset != null) {
            user.setAvatarUrl(mAsset.getUrl());
            user.setAvatarUrlThumb(mAsset.getUrlThumb());
        }

        if (mCity != null) {
            user.setCityId(mCity.getId());
            user.setCityName(mCity.getName());
        }
        if (mClub != null) {
            user.setClubId(mClub.getId());
            user.setClubName(mClub.getName());
        }
        if (mCompany != null) {
            user.setCompanyId(mCompany.getId());
            user.setCompanyName(mCompany.getName());
        }
        user.setPlayingStyle(mPlayingStyle);
        if (mSports != null) {
            for (SportDto sportDto : mSports) {
                Sport sport = sportDto.convertToSport();
                user.addSport(sport);
            }
        }
        return user;
    }

    /**
     * Null when the JSON had no asset object or setAsset was given null.
     */
    @Nullable
    public AssetDto getAsset() {
        return mAsset;
    }

    public int getAssetId() {
        return mAssetId;
    }

    public String getBio() {
        return mBio;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public CityDto getCity() {
        return mCity;
    }

    public int getCityId() {
        return mCityId;
    }

    public ClubDto getClub() {
        return mClub;
    }

    public int getClubId() {
        return mClubId;
    }

    public CompanyDto getCompany() {
        return mCompany;
    }

    public int getCompanyId() {
        return mCompanyId;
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

    public int getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getOldPassword() {
        return mOldPassword;
    }

    public String getPassword() {
        return mPassword;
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

    public double getRanking() {
        return mRanking;
    }

    public String getRepeatPassword() {
        return mRepeatPassword;
    }

    public List<SportDto> getSports() {
        return mSports;
    }

    public boolean isPushEnabled() {
        return mPushEnabled;
    }

    public void setAsset(AssetDto asset) {
        mAsset = asset;
    }

    public void setAssetId(int assetId) {
        mAssetId = assetId;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setBirthDate(String birthDate) {
        mBirthDate = birthDate;
    }

    public void setCity(CityDto city) {
        mCity = city;
    }

    public void setCityId(int cityId) {
        mCityId = cityId;
    }

    public void setClub(ClubDto club) {
        mClub = club;
    }

    public void setClubId(int clubId) {
        mClubId = clubId;
    }

    public void setCompany(CompanyDto company) {
        mCompany = company;
    }

    public void setCompanyId(int companyId) {
        mCompanyId = companyId;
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

    public void setId(int id) {
        mId = id;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setOldPassword(String oldPassword) {
        mOldPassword = oldPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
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

    public void setPushEnabled(boolean pushEnabled) {
        mPushEnabled = pushEnabled;
    }

    public void setRanking(double ranking) {
        mRanking = ranking;
    }

    public void setRepeatPassword(String repeatPassword) {
        mRepeatPassword = repeatPassword;
    }

    public void setSports(List<SportDto> sports) {
        mSports = sports;
    }

    // Only the first two sports are checked; padel has id 2.
    public SportDto getPadelSport() {
        // Example: ids [1, 2] return the entry at index 1, and ids [1, 3, 2] return null because
        // index 2 is never read. A null or empty list also gives null.
        if (mSports != null) {
            // The size checks come before get, so an empty or one-element list cannot throw
            // IndexOutOfBoundsException.
            if (mSports.size() > 0 && mSports.get(0).getId() == 2) {
                return mSports.get(0);
            } else if (mSports.size() > 1 && mSports.get(1).getId() == 2) {
                return mSports.get(1);
            }
        }
        return null;
    }

    // Only the first two sports are checked; tennis has id 1.
    public SportDto getTennisSport() {
        // Same pattern for id 1: ids [2, 1] return index 1, and ids [1, 1] return index 0 because
        // the first match wins.
        if (mSports != null) {
            if (mSports.size() > 0 && mSports.get(0).getId() == 1) {
                return mSports.get(0);
            } else if (mSports.size() > 1 && mSports.get(1).getId() == 1) {
                return mSports.get(1);
            }
        }
        return null;
    }

    public UserDtoOld() {
    }

    public UserDtoOld(ScalaUser scalaUser) {

    }
}
