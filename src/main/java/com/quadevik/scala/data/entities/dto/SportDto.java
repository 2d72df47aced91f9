/*
 * Maps one sport entry between its JSON form (keys id, name, rating) and the app and domain sport
 * types. convertToSport turns a parsed entry into an app Sport. The three converting constructors
 * build an outgoing entry from a SportType plus rating, an app Sport or a domain Sport, and they
 * set only the id and a wrapped rating.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.domain.entities.sport.SportType;
import com.quadevik.scala.data.entities.app.Sport;

public class SportDto {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("rating")
    private RatingDto mRating;

    public Sport convertToSport() {
        Sport sport = new Sport(mId);
        sport.setName(mName);
        // When the rating object is absent, the Sport keeps whatever rating its constructor gave
        // it.
        if (mRating != null) {
            sport.setRating(mRating.getRating());
        }
        return sport;
    }


    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public RatingDto getRating() {
        return mRating;
    }

    public Float getRatingValue() {
        if (mRating != null && mRating.getRating() != null) {
            return mRating.getRating().floatValue();
        } else {
            // -1 stands for "no rating" and is returned when the rating object is absent or holds
            // no value.
            return -1f;
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRating(RatingDto rating) {
        mRating = rating;
    }

    public SportDto() {
    }

    public SportDto(SportType sport, Double rating) {
        mId = sport.id();
        mRating = new RatingDto(rating);
    }

    public SportDto(Sport sport) {
        mId = sport.getId();
        mRating = new RatingDto(sport.getRating());
    }

    public SportDto(com.quadevik.domain.entities.sport.Sport sport) {
        mId = sport.getType().id();
        mRating = new RatingDto(Double.valueOf(sport.getRating()));
    }
}
