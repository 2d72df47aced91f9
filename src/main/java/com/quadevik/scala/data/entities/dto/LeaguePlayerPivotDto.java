/*
 * Holds one player's standing inside a league box or team: JSON-supplied ids, points, order, role
 * and status, plus win, loss and game counters that have no JSON key and are built up through the
 * increment methods. convertToLeaguePlayerPivot copies ids and numbers into the app model,
 * replacing missing ids with -1; role and status are not carried over.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.scala.data.entities.app.LeaguePlayerPivot;

public class LeaguePlayerPivotDto {

    /**
     * Box, team and user ids are boxed Integers so a missing JSON value stays null rather than
     * becoming 0.
     */
    @SerializedName("box_id")
    private Integer mBoxId;
    private int mLose;
    private int mLoseGames;
    @SerializedName("order")
    private int mOrder;
    private int mPlayed;
    @SerializedName("points")
    private int mPoints;
    @SerializedName("role")
    private String mRole;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("team_id")
    private Integer mTeamId;
    @SerializedName("user_id")
    private Integer mUserId;
    private int mWin;
    private int mWinGames;

    public LeaguePlayerPivot convertToLeaguePlayerPivot() {
        LeaguePlayerPivot pivot = new LeaguePlayerPivot();
        // Each null id becomes -1, so the app model always receives a number; a real id of -1
        // cannot be told apart from a missing one.
        pivot.setUserId(mUserId != null ? mUserId : -1);
        pivot.setTeamId(mTeamId != null ? mTeamId : -1);
        pivot.setBoxId(mBoxId != null ? mBoxId : -1);
        pivot.setPoints(mPoints);
        pivot.setOrder(mOrder);
        pivot.setPlayed(mPlayed);
        pivot.setWin(mWin);
        pivot.setLose(mLose);
        pivot.setWinGames(mWinGames);
        pivot.setLoseGames(mLoseGames);
        return pivot;
    }

    public Integer getBoxId() {
        return mBoxId;
    }

    public int getLose() {
        return mLose;
    }

    public int getLoseGames() {
        return mLoseGames;
    }

    public int getOrder() {
        return mOrder;
    }

    public int getPlayed() {
        return mPlayed;
    }

    public int getPoints() {
        return mPoints;
    }

    /**
     * Game difference: 12 games won and 9 lost give 3; more games lost than won give a negative
     * score.
     */
    public int getSuperiorityScore() {
        return mWinGames - mLoseGames;
    }

    public Integer getTeamId() {
        return mTeamId;
    }

    /**
     * Same -1 fallback as the conversion, so callers never unbox a null.
     */
    public int getUserId() {
        return mUserId != null ? mUserId : -1;
    }

    public int getWin() {
        return mWin;
    }

    public int getWinGames() {
        return mWinGames;
    }

    public void incrementLose() {
        mLose++;
    }

    /**
     * Adds the given number of games rather than one, unlike incrementLose; a negative value
     * lowers the total.
     */
    public void incrementLoseGames(int value) {
        mLoseGames += value;
    }

    public void incrementPlayed() {
        mPlayed++;
    }

    public void incrementWin() {
        mWin++;
    }

    public void incrementWinGames(int value) {
        mWinGames += value;
    }

    /**
     * Takes an int and autoboxes it, so this setter and setUserId cannot reset an id back to null.
     */
    public void setBoxId(int boxId) {
        mBoxId = boxId;
    }

    public void setLose(int lose) {
        mLose = lose;
    }

    public void setLoseGames(int loseGames) {
        mLoseGames = loseGames;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setPlayed(int played) {
        mPlayed = played;
    }

    public void setPoints(int points) {
        mPoints = points;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setWin(int win) {
        mWin = win;
    }

    public void setWinGames(int winGames) {
        mWinGames = winGames;
    }

    @Override
    public String toString() {
        return "LeaguePlayerPivotDto{" +
            "mUserId=" + mUserId +
            ", mTeamId=" + mTeamId +
            ", mBoxId=" + mBoxId +
            ", mRole='" + mRole + '\'' +
            ", mStatus='" + mStatus + '\'' +
            ", mPoints=" + mPoints +
            ", mOrder=" + mOrder +
            ", mPlayed=" + mPlayed +
            ", mWin=" + mWin +
            ", mLose=" + mLose +
            ", mWinGames=" + mWinGames +
            ", mLoseGames=" + mLoseGames +
            '}';
    }
}
