/*
 * Serializable standings row for one player in a league box: points, order, matches played, won
 * and lost, and games won and lost. Counts can be set outright or raised with the increment
 * methods. Each increment touches only its own field, so nothing keeps played equal to win plus
 * lose. A caller recording one match therefore bumps played and also win or lose, and adds the
 * game counts separately.
 */
package com.quadevik.scala.data.entities.app;

import java.io.Serializable;

public class LeaguePlayerPivot implements Serializable {
    /**
     * Box and user ids are boxed so that absent can differ from 0, but their getters turn null
     * into 0.
     */
    private Integer mBoxId;
    private int mLose;
    private int mLoseGames;
    private int mOrder;
    private int mPlayed;
    private int mPoints;

    private Integer mTeamId;
    private Integer mUserId;
    private int mWin;
    private int mWinGames;

    public int getBoxId() {
        return mBoxId != null ? mBoxId : 0;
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
     * Games won minus games lost. For example, 14 won and 9 lost gives 5, and the result is
     * negative when more games were lost than won.
     */
    public int getSuperiorityScore() {
        return mWinGames - mLoseGames;
    }

    /**
     * Unlike box and user id, the team id is returned raw and may be null.
     */
    public Integer getTeamId() {
        return mTeamId;
    }

    public int getUserId() {
        return mUserId != null ? mUserId : 0;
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
     * Adds to the running total instead of replacing it, so calling it once per match accumulates
     * games across matches.
     */
    public void incrementLoseGames(int loseGames) {
        mLoseGames += loseGames;
    }

    public void incrementPlayed() {
        mPlayed++;
    }

    public void incrementWin() {
        mWin++;
    }

    public void incrementWinGames(int winGames) {
        mWinGames += winGames;
    }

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

    public void setTeamId(Integer teamId) {
        mTeamId = teamId;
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
        return "LeaguePlayerPivot{" +
                "mUserId=" + mUserId +
                ", mTeamId=" + mTeamId +
                ", mBoxId=" + mBoxId +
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
