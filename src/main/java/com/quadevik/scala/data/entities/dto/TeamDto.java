/*
 * Holds a team parsed from JSON, whose two players arrive both as full user objects and as bare
 * ids, and turns it into an app Team. convertToTeam(int) copies the id and cycle id, then fills
 * each pair of participants only when the matching list has exactly two entries. The no-argument
 * form passes -1 as the league id.
 */
package com.quadevik.scala.data.entities.dto;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.quadevik.scala.data.entities.app.Team;

import java.util.List;

@Deprecated
public class TeamDto {

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("cycle_id")
    private int mCycleId;

    @SerializedName("id")
    private int mId;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("user_ids")
    private List<Integer> mPlayerIds;

    @SerializedName("users")
    private List<LeaguePlayerDto> mPlayers;

    /**
     * -1 is used when no league is known and is passed unchanged to each player's conversion.
     */
    public Team convertToTeam() {
        return convertToTeam(-1);
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public int getCycleId() {
        return mCycleId;
    }

    public int getId() {
        return mId;
    }

    public List<Integer> getPlayerIds() {
        return mPlayerIds;
    }

    public List<LeaguePlayerDto> getPlayers() {
        return mPlayers;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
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

    public void setPlayerIds(List<Integer> playerIds) {
        mPlayerIds = playerIds;
    }

    public void setPlayers(List<LeaguePlayerDto> players) {
        mPlayers = players;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public Team convertToTeam(int leagueId) {
        Team team = new Team(mId);
        team.setCycleId(mCycleId);
        Log.d("TeamDto", "convertToTeam -> mId: " + mId);
        // A list of any other size, such as one player or three, leaves both participants unset.
        // The two lists are checked independently, so ids can be set without player objects and
        // the other way round.
        if (mPlayers != null && mPlayers.size() == 2) {
            team.setParticipant1(mPlayers.get(0).convertToLeaguePlayer(leagueId));
            team.setParticipant2(mPlayers.get(1).convertToLeaguePlayer(leagueId));
        }
        // Index 0 becomes participant 1 and index 1 becomes participant 2, the same order used for
        // the player objects above.
        if (mPlayerIds != null && mPlayerIds.size() == 2) {
            team.setParticipant1Id(mPlayerIds.get(0));
            team.setParticipant2Id(mPlayerIds.get(1));
        }
        return team;
    }
}
