/*
 * Represents one box of a league cycle as parsed from JSON by Gson, carrying its number, parent
 * cycle id, its matches and its players. All values are read and written through plain accessors;
 * the one field without a JSON key, the user-box flag, is filled in afterwards through setUserBox.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeagueBoxDto {

    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("cycle_id")
    private int mCycleId;
    @SerializedName("id")
    private int mId;
    @SerializedName("matches")
    private List<MatchDto> mMatches;
    @SerializedName("number")
    private int mNumber;
    /**
     * Players arrive under the JSON key users, not players.
     */
    @SerializedName("users")
    private List<LeaguePlayerDto> mPlayers;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    private boolean mIsUserBox;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public int getCycleId() {
        return mCycleId;
    }

    public int getId() {
        return mId;
    }

    public List<MatchDto> getMatches() {
        return mMatches;
    }

    public int getNumber() {
        return mNumber;
    }

    public List<LeaguePlayerDto> getPlayers() {
        return mPlayers;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isUserBox() {
        return mIsUserBox;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setCycleId(int cycleId) {
        mCycleId = cycleId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMatches(List<MatchDto> matches) {
        mMatches = matches;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setPlayers(List<LeaguePlayerDto> players) {
        mPlayers = players;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setUserBox(boolean userBox) {
        mIsUserBox = userBox;
    }
}
