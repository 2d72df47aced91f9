/*
 * Holds a player profile: identity and login fields, avatar URLs, birth date, gender, bio,
 * optional city, club and company links, a list of Sport entries, playing style, mutual connection
 * count and an anonymous flag. The rating and sport queries scan mSports in order and stop at the
 * first tennis or padel entry that fits. The class is Parcelable: writeToParcel and the Parcel
 * constructor move the same fields in the same order, so a field added to one must go into the
 * other at the same position. Equality and hashing use only the id and email.
 */
package com.quadevik.scala.data.entities.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.quadevik.domain.entities.Gender;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScalaUser implements Parcelable {

    /**
     * Connection-state codes; no field of this class stores them.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_INVITE_INCOME = 10;
    public static final int STATE_INVITE_OUTCOME = 20;
    public static final int STATE_CONNECTED = 30;
    public static final int STATE_BLOCKED = 40;

    /**
     * Integer and string forms of gender; mGender itself holds the Gender enum, not these
     * constants.
     */
    public static final int GENDER_MALE = 0;
    public static final String GENDER_MALE_STRING = "male";
    public static final int GENDER_FEMALE = 1;
    public static final String GENDER_FEMALE_STRING = "female";
    public static final int GENDER_OTHER = 2;
    public static final String GENDER_OTHER_STRING = "other";

    public static final String PLAYING_STYLE_RIGHT = "right";
    public static final String PLAYING_STYLE_LEFT = "left";
    public static final String PLAYING_STYLE_UNKNOWN = "unknown";

    protected int mId;
    protected String mFirstName;
    protected String mLastName;
    protected String mEmail;
    protected String mPassword;
    protected String mAvatarUrl;
    protected String mAvatarUrlThumb;
    protected String mBirthDate;
    protected Gender mGender;
    protected String mBio;

    /**
     * Boxed so a missing link can be null; the parcel code uses writeValue and readValue for
     * these, which carry null through.
     */
    protected Integer mCityId;
    protected String mCityName;

    protected Integer mClubId;
    protected String mClubName;

    protected List<Sport> mSports;

    protected String mPlayingStyle;

    protected int mMutualConnectionsCount;

    @Expose
    protected boolean mIsAnonymous;

    protected Integer mCompanyId;
    protected String mCompanyName;

    /**
     * Every constructor except the Parcel one starts mSports empty and mGender at NONE; the Parcel
     * one restores what was written, which can be null for either.
     */
    public ScalaUser() {
        mSports = new ArrayList<>();
        mGender = Gender.NONE;
    }

    public ScalaUser(int id) {
        mId = id;
        mSports = new ArrayList<>();
        mGender = Gender.NONE;
    }

    protected ScalaUser(Parcel in) {
        this.mId = in.readInt();
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mEmail = in.readString();
        this.mPassword = in.readString();
        this.mAvatarUrl = in.readString();
        this.mAvatarUrlThumb = in.readString();
        this.mBirthDate = in.readString();
        int tmpGender = in.readInt();
        // -1 marks a null gender; any other value indexes Gender.values(), so the enum's constant
        // order must be the same when writing and reading.
        this.mGender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.mBio = in.readString();
        this.mCityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mCityName = in.readString();
        this.mClubId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mClubName = in.readString();
        this.mCompanyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mCompanyName = in.readString();
        // Reads the list written by writeTypedList using Sport.CREATOR; a null list, written as
        // -1, comes back null.
        this.mSports = in.createTypedArrayList(Sport.CREATOR);
        this.mPlayingStyle = in.readString();
        this.mMutualConnectionsCount = in.readInt();
        // The anonymous flag travels as one byte, 1 for true and 0 for false.
        this.mIsAnonymous = in.readByte() != 0;
    }

    /**
     * Starts mSports empty, as the other constructors do. addSport and clearSports still accept a
     * null list.
     */
    public ScalaUser(String name, boolean isAnonymous) {
        mFirstName = name;
        mIsAnonymous = isAnonymous;
        mSports = new ArrayList<>();
        mGender = Gender.NONE;
    }

    public void addSport(Sport sport) {
        if (mSports == null) {
            mSports = new ArrayList<>();
        }

        mSports.add(sport);
    }

    /**
     * Empties the list in place; a null list stays null.
     */
    public void clearSports() {
        if (mSports != null) mSports.clear();
    }

    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // getClass comparison: a subclass instance equals only an instance of that same subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ScalaUser user = (ScalaUser) obj;

        // Identity is id plus email; names, sports and other fields are ignored, so two users with
        // id 0 and a null email are equal.
        if (user.getId() != mId) return false;
        if (!Objects.equals(user.getEmail(), mEmail)) return false;

        return true;
    }

    public Integer getCityId() {
        return mCityId;
    }

    public void setCityId(Integer cityId) {
        mCityId = cityId;
    }

    public Integer getClubId() {
        return mClubId;
    }

    public void setClubId(Integer clubId) {
        mClubId = clubId;
    }

    public Integer getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Integer companyId) {
        mCompanyId = companyId;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String url) {
        mAvatarUrl = url;
    }

    public String getAvatarUrlThumb() {
        return mAvatarUrlThumb;
    }

    public void setAvatarUrlThumb(String urlThumb) {
        mAvatarUrlThumb = urlThumb;
    }

    public String getBio() {
        return mBio;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String birthDate) {
        mBirthDate = birthDate;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getClubName() {
        return mClubName;
    }

    public void setClubName(String clubName) {
        mClubName = clubName;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public Gender getGender() {
        return mGender;
    }

    /**
     * Expects an exact Gender constant name, case included; Enum.valueOf throws
     * IllegalArgumentException for any other name and NullPointerException for null.
     */
    public void setGender(String gender) {
        mGender = Gender.valueOf(gender);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public int getMutualConnectionsCount() {
        return mMutualConnectionsCount;
    }

    public void setMutualConnectionsCount(int count) {
        mMutualConnectionsCount = count;
    }

    /**
     * Returns the text of the first padel entry that has a rating, e.g. 4.5 gives "4.5". Padel
     * entries without a rating are skipped, and null means no rated padel entry exists.
     */
    public String getPadelRating() {
        for (Sport item : mSports) {
            if (item.isPadel() && item.getRating() != null) {
                return item.getRatingString();
            }
        }
        return null;
    }

    /**
     * Same search as getPadelRating, but returns the Double rather than its text.
     */
    public Double getPadelRatingValue() {
        for (Sport item : mSports) {
            if (item.isPadel() && item.getRating() != null) {
                return item.getRating();
            }
        }
        return null;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPlayingStyle() {
        return mPlayingStyle;
    }

    public void setPlayingStyle(String playingStyle) {
        mPlayingStyle = playingStyle;
    }

    public List<Sport> getSports() {
        return mSports;
    }

    public void setSports(List<Sport> sports) {
        this.mSports = sports;
    }

    /**
     * Same search as getPadelRating, but for the first rated tennis entry.
     */
    public String getTennisRating() {
        for (Sport item : mSports) {
            if (item.isTennis() && item.getRating() != null) {
                return item.getRatingString();
            }
        }
        return null;
    }

    public Double getTennisRatingValue() {
        for (Sport item : mSports) {
            if (item.isTennis() && item.getRating() != null) {
                return item.getRating();
            }
        }
        return null;
    }

    public int hashCode() {
        return Objects.hash(mId, mEmail);
    }

    public boolean isAnonymous() {
        return mIsAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.mIsAnonymous = anonymous;
    }

    /**
     * True once at least one sport of any kind is listed.
     */
    public boolean isFilledUp() {
        return mSports.size() > 0;
    }

    /**
     * True for any padel entry, rated or not, unlike getPadelRating, which needs a rating.
     */
    public boolean isPlayPadel() {
        for (Sport item : mSports) {
            if (item.isPadel()) return true;
        }
        return false;
    }

    public boolean isPlayTennis() {
        for (Sport item : mSports) {
            if (item.isTennis()) return true;
        }
        return false;
    }

    /**
     * The password shows as **** when set and as null when not. Avatar, bio, ids, playing style
     * and the anonymous flag are left out.
     */
    public String toString() {
        return "User{" +
                "mId=" + mId +
                ", mFirstName='" + mFirstName + '\'' +
                ", mLastName='" + mLastName + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mPassword='" + (mPassword == null ? null : "****") + '\'' +
                ", mBirthDate='" + mBirthDate + '\'' +
                ", mGender='" + mGender + '\'' +
                ", mSports=" + mSports +
                ", mCityName='" + mCityName + '\'' +
                ", mClubName='" + mClubName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: each write pairs with the read at the same position in
        // ScalaUser(Parcel).
        dest.writeInt(this.mId);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mEmail);
        dest.writeString(this.mPassword);
        dest.writeString(this.mAvatarUrl);
        dest.writeString(this.mAvatarUrlThumb);
        dest.writeString(this.mBirthDate);
        // Writes -1 for a null gender, otherwise the ordinal the reader looks up in
        // Gender.values().
        dest.writeInt(this.mGender == null ? -1 : this.mGender.ordinal());
        dest.writeString(this.mBio);
        dest.writeValue(this.mCityId);
        dest.writeString(this.mCityName);
        dest.writeValue(this.mClubId);
        dest.writeString(this.mClubName);
        dest.writeValue(this.mCompanyId);
        dest.writeString(this.mCompanyName);
        dest.writeTypedList(this.mSports);
        dest.writeString(this.mPlayingStyle);
        dest.writeInt(this.mMutualConnectionsCount);
        dest.writeByte(this.mIsAnonymous ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets Parcel and Bundle code rebuild users through the Parcel constructor.
     */
    public static final Creator<ScalaUser> CREATOR = new Creator<ScalaUser>() {
        @Override
        public ScalaUser createFromParcel(Parcel source) {
            return new ScalaUser(source);
        }

        @Override
        public ScalaUser[] newArray(int size) {
            return new ScalaUser[size];
        }
    };
}
