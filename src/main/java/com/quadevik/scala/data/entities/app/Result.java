/*
 * Holds one user's result for a match: ids, creation and update times, winner and accepted flags,
 * and a list of per-set Score entries. Both constructors start with an empty list, and addScores
 * grows it one entry at a time.
 */
package com.quadevik.scala.data.entities.app;

import java.util.ArrayList;
import java.util.List;

public class Result {

    private int mId;
    private String mCreatedAt;
    private int mMatchId;
    private int mUserId;
    private List<Score> mScores;
    private boolean mWinner;
    private boolean mAccepted;
    private String mUpdatedAt;

    public Result() {
        mScores = new ArrayList<>();
    }

    public Result(int user_id) {
        this.mUserId = user_id;
        mScores = new ArrayList<>();
    }

    /**
     * Creates the list lazily because setScores can store null; after setScores(null),
     * addScores(s) starts a new list holding just s.
     */
    public void addScores(Score score) {
        if (mScores == null) {
            mScores = new ArrayList<>();
        }
        mScores.add(score);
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this result.
     */
    public List<Score> getScores() {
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
        this.mAccepted = accepted;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setMatchId(int matchId) {
        this.mMatchId = matchId;
    }

    public void setScores(List<Score> scores) {
        this.mScores = scores;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setWinner(boolean winner) {
        this.mWinner = winner;
    }
}
