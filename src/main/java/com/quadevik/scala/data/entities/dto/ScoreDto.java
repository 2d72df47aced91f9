/*
 * Maps one set score between Gson-read JSON and the app's Score. convertToScore copies all four
 * fields, while the Score constructor builds an outgoing copy.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.scala.data.entities.app.Score;

@Deprecated
public class ScoreDto {
    @SerializedName("id") private int mId;
    @SerializedName("result_id") private int mResultId;
    @SerializedName("set") private int mSet;
    @SerializedName("score") private int mScore;

    public ScoreDto() {
    }

    public Score convertToScore() {
        Score score = new Score();
        score.setId(mId);
        score.setResultId(mResultId);
        score.setSet(mSet);
        score.setScore(mScore);

        return score;
    }

    public int getId() {
        return mId;
    }

    public int getResultId() {
        return mResultId;
    }

    public int getScore() {
        return mScore;
    }

    public int getSet() {
        return mSet;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setResultId(int resultId) {
        mResultId = resultId;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public void setSet(int set) {
        mSet = set;
    }

    /**
     * Copies only the set number and score; id and resultId stay 0.
     */
    public ScoreDto(Score score) {
        mSet = score.getSet();
        mScore = score.getScore();
    }

}
