/*
 * A parcelable set of optional player-search criteria (sport, rating range, city, club and
 * gender), each null when unset. It can be built empty, from a match's or a game's stored filter
 * fields, or from a Parcel. Two filters are equal only when all six fields compare equal through
 * Objects.equals. Writing to and reading from a Parcel use one shared field order, which both
 * methods must keep in step.
 */
package com.quadevik.scala.data.entities.app_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadevik.scala.data.entities.app.City;
import com.quadevik.scala.data.entities.app.Club;
import com.quadevik.scala.data.entities.app.Match;

import java.util.Objects;

@Deprecated
public class PlayersFilter implements Parcelable {

    private City mCity;
    private Club mClub;
    private String mGender;
    private Integer mRatingMax;
    private Integer mRatingMin;
    private Integer mSportId;

    public PlayersFilter() {
    }

    /**
     * Resets every criterion to null, leaving a filter equal to a freshly built empty one.
     */
    public void clear() {

        mSportId = null;
        mRatingMin = null;
        mRatingMax = null;
        mClub = null;
        mCity = null;
        mGender = null;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a PlayersFilter.
        if(obj == this) return true;
        else if(obj==null) return false;
        else if(PlayersFilter.class!=obj.getClass()) return false;

        PlayersFilter filter = (PlayersFilter) obj;

        return Objects.equals(filter.getSportId(), mSportId)
                && Objects.equals(filter.getRatingMin(), mRatingMin)
                && Objects.equals(filter.getRatingMax(),mRatingMax)
                && Objects.equals(filter.getCity(),mCity)
                && Objects.equals(filter.getClub(),mClub)
                && Objects.equals(filter.getGender(),mGender);
    }

    public City getCity() {
        return mCity;
    }

    /**
     * Returns -1 when no city is set; a city with a negative id returns that id, which hasCity
     * also treats as absent.
     */
    public int getCityId() {
        return mCity!=null ? mCity.getId() : -1;
    }

    public Club getClub() {
        return mClub;
    }

    public int getClubId() {
        return mClub!=null ? mClub.getId() : -1;
    }

    public String getGender() {
        return mGender;
    }

    public Integer getRatingMax() {
        return mRatingMax;
    }

    public Integer getRatingMin() {
        return mRatingMin;
    }

    public Integer getSportId() {
        return mSportId;
    }

    /**
     * A city whose id is negative counts as no city, in line with the -1 that getCityId returns.
     */
    public boolean hasCity() {
        return mCity!=null && mCity.getId()>=0;
    }

    public boolean hasClub() {
        return mClub !=null && mClub.getId()>=0;
    }

    /**
     * Hashes the same six fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mSportId, mRatingMin, mRatingMax, mCity, mClub, mGender);
    }

    public void setCity(City city) {
        this.mCity = city;
    }

    public void setClub(Club club) {
        this.mClub = club;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    public void setRatingMax(Integer ratingMax) {
        this.mRatingMax = ratingMax;
    }

    public void setRatingMin(Integer ratingMin) {
        this.mRatingMin = ratingMin;
    }

    public void setSportId(Integer sportId) {
        this.mSportId = sportId;
    }

    @Override
    public String toString() {
        return "PlayersFilter{" +
                "mSportId=" + mSportId +
                ", mRatingMin=" + mRatingMin +
                ", mRatingMax=" + mRatingMax +
                ", mCity=" + mCity +
                ", mClub=" + mClub +
                ", mGender='" + mGender + '\'' +
                '}';
    }

    /**
     * Must read in exactly the order writeToParcel writes: sport, minimum, maximum, city, club,
     * gender. Integers use readValue, so a written null comes back as null.
     */
    protected PlayersFilter(Parcel in) {
        mSportId = (Integer) in.readValue(Integer.class.getClassLoader());
        mRatingMin = (Integer) in.readValue(Integer.class.getClassLoader());
        mRatingMax = (Integer) in.readValue(Integer.class.getClassLoader());
        mCity = in.readParcelable(City.class.getClassLoader());
        mClub = in.readParcelable(Club.class.getClassLoader());
        mGender = in.readString();
    }

    /**
     * The sport id is left null. City and club objects are created only when the match carries
     * their ids, and the stored names are copied alongside.
     */
    public PlayersFilter(Match match) {
        if(match.getFilterCityId()!=null) {
            mCity = new City();
            mCity.setId(match.getFilterCityId());
            mCity.setName(match.getFilterCityName());
        }
        if(match.getFilterClubId()!=null) {
            mClub = new Club();
            mClub.setId(match.getFilterClubId());
            mClub.setName(match.getFilterClubName());
        }
        mRatingMin = match.getFilterRatingMin();
        mRatingMax = match.getFilterRatingMax();
        mGender = match.getFilterGender();
    }

    public PlayersFilter(Game game) {
        // A game without a filter yields an all-null filter, equal to an empty one.
        if(game.getFilter()!=null) {

            if (game.getFilter().getCityId() != null) {
                mCity = new City();
                mCity.setId(game.getFilter().getCityId());
                mCity.setName(game.getFilter().getCityName());
            }
            if (game.getFilter().getClubId() != null) {
                mClub = new Club();
                mClub.setId(game.getFilter().getClubId());
                mClub.setName(game.getFilter().getClubName());
            }
            mRatingMin = game.getFilter().getRatingMin();
            mRatingMax = game.getFilter().getRatingMax();
            mGender = game.getFilter().getGender();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer fields because it records a null marker, which
        // writeInt could not do.
        dest.writeValue(mSportId);
        dest.writeValue(mRatingMin);
        dest.writeValue(mRatingMax);
        dest.writeParcelable(mCity, flags);
        dest.writeParcelable(mClub, flags);
        dest.writeString(mGender);
    }

    /**
     * Required by the Parcelable contract; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PlayersFilter> CREATOR = new Parcelable.Creator<PlayersFilter>() {
        @Override
        public PlayersFilter createFromParcel(Parcel source) {
            return new PlayersFilter(source);
        }

        @Override
        public PlayersFilter[] newArray(int size) {
            return new PlayersFilter[size];
        }
    };
}
