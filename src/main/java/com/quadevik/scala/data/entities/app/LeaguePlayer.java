/*
 * ScalaUser subtype that adds a league pivot record of standings counts, a ranking and a
 * current-user flag, and passes between Android components as a Parcelable. The parcel holds the
 * superclass fields first, then the pivot as a Serializable, the ranking, and the flag as one
 * byte; the reading constructor must keep the same order.
 */
package com.quadevik.scala.data.entities.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LeaguePlayer extends ScalaUser implements Parcelable {
    private LeaguePlayerPivot mPivot;
    protected double mRanking;

    private boolean mIsCurrentUser;

    /**
     * Equal only for the exact same class, superclass equality and equal ids; pivot, ranking and
     * flag are ignored, so instances that differ only in those compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LeaguePlayer.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LeaguePlayer that = (LeaguePlayer) o;
        return mId == that.mId;
    }

    public LeaguePlayerPivot getPivot() { return mPivot; }

    public double getRanking() { return mRanking; }

    /**
     * Combines the superclass hash with the id, so objects that equals treats as equal get the
     * same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mId);
    }

    public boolean isCurrentUser() { return mIsCurrentUser; }

    public void setCurrentUser(boolean currentUser) {
        mIsCurrentUser = currentUser;
    }

    public void setPivot(LeaguePlayerPivot pivot) { mPivot = pivot; }

    public void setRanking(double ranking) { mRanking = ranking; }

    public LeaguePlayer() {
        super();
    }

    /**
     * Copies the listed profile fields from a plain user one by one. Pivot, ranking and the
     * current-user flag keep their defaults of null, 0.0 and false, and any ScalaUser field not
     * listed here is left unset.
     */
    public LeaguePlayer(ScalaUser player) {
        mId = player.getId();
        mFirstName = player.getFirstName();
        mLastName = player.getLastName();
        mEmail = player.getEmail();
        mBio = player.getBio();
        mBirthDate = player.getBirthDate();
        mGender = player.getGender();
        mAvatarUrl = player.getAvatarUrl();
        mAvatarUrlThumb = player.getAvatarUrlThumb();
        mCityId = player.getCityId();
        mCityName = player.getCityName();
        mClubId = player.getClubId();
        mClubName = player.getClubName();
        mPlayingStyle = player.getPlayingStyle();
        mSports = player.getSports();
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading out of order would misalign every
     * later value.
     */
    protected LeaguePlayer(Parcel in) {
        super(in);
        mPivot = (LeaguePlayerPivot) in.readSerializable();
        mRanking = in.readDouble();
        mIsCurrentUser = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(mPivot);
        dest.writeDouble(mRanking);
        // The flag is stored as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (mIsCurrentUser ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaguePlayer> CREATOR = new Creator<LeaguePlayer>() {
        @Override
        public LeaguePlayer createFromParcel(Parcel in) {
            return new LeaguePlayer(in);
        }

        @Override
        public LeaguePlayer[] newArray(int size) {
            return new LeaguePlayer[size];
        }
    };
}
