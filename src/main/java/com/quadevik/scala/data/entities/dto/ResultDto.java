/*
 * Carries one player's result in a match with its per-set scores, in both directions.
 * convertToResult turns a Gson-read object into a Result, and the Result constructor builds an
 * outgoing copy. The two paths carry different amounts: reading copies every field, while building
 * from a Result fills only winner, user id and scores.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.scala.data.entities.app.Result;
import com.quadevik.scala.data.entities.app.Score;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ResultDto {
    @SerializedName("id") private int mId;
    @SerializedName("match_id") private int mMatchId;
    @SerializedName("user_id") private int mUserId;
    @SerializedName("winner") private boolean mWinner;
    @SerializedName("accepted") private boolean mAccepted;
    @SerializedName("created_at") private String mCreatedAt;
    @SerializedName("updated_at") private String mUpdatedAt;
    @SerializedName("scores") private List<ScoreDto> mScores;

    /**
     * Used when Gson reads a result; mScores stays null until filled.
     */
    public ResultDto() {
    }

    /**
     * Scores convert one by one in list order; a null score list leaves the Result without any
     * added scores.
     */
    public Result convertToResult() {
        Result result = new Result();
        result.setId(mId);
        result.setMatchId(mMatchId);
        result.setUserId(mUserId);
        result.setWinner(mWinner);
        result.setAccepted(mAccepted);
        result.setCreatedAt(mCreatedAt);
        result.setUpdatedAt(mUpdatedAt);

        if (mScores != null) {
            for (ScoreDto scoreDto : mScores) {
                result.addScores(scoreDto.convertToScore());
            }
        }

        return result;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public int getId() {
        return mId;
    }

    public int getMatchId() {
        return mMatchId;
    }

    public List<ScoreDto> getScores() {
        return mScores;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public int getUserId() {
        return mUserId;
    }

    public boolean isAccepted() {
        return mAccepted;
    }

    public boolean isWinner() {
        return mWinner;
    }

    public void setAccepted(boolean accepted) {
        mAccepted = accepted;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMatchId(int matchId) {
        mMatchId = matchId;
    }

    public void setScores(List<ScoreDto> scores) {
        mScores = scores;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setWinner(boolean winner) {
        mWinner = winner;
    }

    /**
     * id, matchId, accepted and the timestamps keep their defaults of 0, false or null. The score
     * list is always non-null, and empty when the Result has no scores.
     */
    public ResultDto(Result result) {
        mWinner = result.isWinner();
        mUserId = result.getUserId();

        mScores = new ArrayList<ScoreDto>();
        if (result.getScores() != null) {
            for (Score score : result.getScores()) {
                mScores.add(new ScoreDto(score));
            }
        }
    }

}
