/*
 * Holds one sport a user plays: a numeric id, an optional name and an optional rating. Ids 1 and 2
 * mark tennis and padel, which isTennis and isPadel test. It is Parcelable, writing id, name and
 * rating in that order and reading them back in the same order.
 */
package com.quadevik.scala.data.entities.app;

import android.os.Parcel;
import android.os.Parcelable;

public class Sport implements Parcelable {

    public static final int SPORT_TENNIS = 1;
    public static String SPORT_TENNIS_STRING = "Tennis";

    public static final int SPORT_PADEL = 2;
    public static String SPORT_PADEL_STRING = "Padel";

    private int mId;
    private String mName;
    private Double mRating;

    public Sport() {

    }

    public Sport(int id) {
        mId = id;
    }

    public Sport(int id, Double rating) {
        mId = id;
        mRating = rating;
    }

    /**
     * Copies id, name and rating; a null name or rating stays null.
     */
    public Sport(Sport sport) {
        mId = sport.getId();
        if (sport.getName() != null) mName = new String(sport.getName());
        if (sport.getRating() != null) mRating = new Double(sport.getRating());
    }

    protected Sport(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
        // readValue restores the Double written by writeValue, null included.
        this.mRating = (Double) in.readValue(Double.class.getClassLoader());
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Double getRating() {
        return mRating;
    }

    /**
     * Null gives "?". A rating equal to 10 gives "10" instead of the "10.0" that String.valueOf
     * would produce. Other values keep the decimal form, e.g. 7.0 gives "7.0" and 4.5 gives "4.5".
     */
    public String getRatingString() {
        if (mRating == null) {
            return "?";
        } else {
            if (mRating == 10) {
                return "10";
            } else {
                return String.valueOf(mRating);
            }
        }
    }

    public boolean isPadel() {
        return mId == SPORT_PADEL;
    }

    public boolean isTennis() {
        return mId == SPORT_TENNIS;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRating(Double rating) {
        mRating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
        dest.writeValue(this.mRating);
    }

    public static final Creator<Sport> CREATOR = new Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel source) {
            return new Sport(source);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };
}
