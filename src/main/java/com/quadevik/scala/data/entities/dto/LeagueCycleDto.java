/*
 * Models one cycle of a league as Gson reads it: its date range, started and closed flags, the
 * boxes it is split into and its teams. Players are not bound to a JSON key but attached through
 * setPlayers, and the boxes list may be absent, which hesBoxes checks before callers iterate it.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LeagueCycleDto {

    /**
     * Has no initializer, so it stays null when the JSON lacks a boxes key.
     */
    @SerializedName("boxes")
    private List<LeagueBoxDto> mBoxes;
    @SerializedName("closed")
    private boolean mClosed;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("date_end")
    private String mDateEnd;
    @SerializedName("date_start")
    private String mDateStart;
    @SerializedName("id")
    private int mId;
    @SerializedName("league_id")
    private int mLeagueId;
    @SerializedName("started")
    private boolean mStarted;
    /**
     * Starts as an empty list so getTeams returns a non-null list when the JSON omits teams.
     */
    @SerializedName("teams")
    private List<TeamDto> mTeams = new ArrayList<>();
    @SerializedName("updated_at")
    private String mUpdatedAt;

    /**
     * Not bound to a JSON key explicitly; it begins empty and is replaced only by setPlayers.
     */
    private List<LeaguePlayerDto> mPlayers = new ArrayList<>();

    public List<LeagueBoxDto> getBoxes() {
        return mBoxes;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getDateEnd() {
        return mDateEnd;
    }

    public String getDateStart() {
        return mDateStart;
    }

    public int getId() {
        return mId;
    }

    public int getLeagueId() {
        return mLeagueId;
    }

    public List<LeaguePlayerDto> getPlayers() {
        return mPlayers;
    }

    public List<TeamDto> getTeams() {
        return mTeams;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * True only for a non-null, non-empty boxes list; an empty list from the server counts the
     * same as none.
     */
    public boolean hesBoxes() {
        return mBoxes != null && mBoxes.size() > 0;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void setBoxes(List<LeagueBoxDto> boxes) {
        mBoxes = boxes;
    }

    public void setClosed(boolean closed) {
        mClosed = closed;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setDateEnd(String dateEnd) {
        mDateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        mDateStart = dateStart;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLeagueId(int leagueId) {
        mLeagueId = leagueId;
    }

    public void setPlayers(List<LeaguePlayerDto> players) {
        mPlayers = players;
    }

    public void setStarted(boolean started) {
        mStarted = started;
    }

    public void setTeams(List<TeamDto> teams) {
        mTeams = teams;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }
}
