/*
 * Wraps a nullable rating and formats it for display.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

public class RatingDto {
    @SerializedName("rating") private Double mRating;

    public RatingDto() {
    }

    public Double getRating() {
        return mRating;
    }

    /**
     * Null gives "?" and exactly 10.0 gives "10"; anything else uses Double's text, so 7.5 gives
     * "7.5" and 8.0 gives "8.0".
     */
    public String getRatingString() {
        if (mRating == null) {
            return "?";
        }

        if (mRating == 10.0D) {
            return "10";
        } else {
            return String.valueOf(mRating);
        }
    }

    public void setRating(Double rating) {
        mRating = rating;
    }

    public RatingDto(Double rating) {
        mRating = rating;
    }


}
