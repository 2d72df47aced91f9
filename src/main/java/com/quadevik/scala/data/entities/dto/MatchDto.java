/*
 * Holds one match as read from JSON through Gson field names and turns it into the app's Match
 * model for a given current user. The getters and setters only read and write fields, and
 * convertToMatch does the real work. It copies the scalar fields, parses the date, converts
 * results and the accepted, invited and rejected user lists, and then attaches teams. Teams are
 * built last because missing participants are looked up in the accepted list already copied onto
 * the Match, so that list must be complete first. The lists start empty, but setters can store
 * null, and the conversion skips any null list.
 */
package com.quadevik.scala.data.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quadevik.domain.datetime.DateTimeHelper;
import com.quadevik.scala.data.entities.app.LeaguePlayer;
import com.quadevik.scala.data.entities.app.Match;
import com.quadevik.scala.data.entities.app.Result;
import com.quadevik.scala.data.entities.app.ScalaUser;
import com.quadevik.scala.data.entities.app.Team;

import java.util.ArrayList;
import java.util.List;

public class MatchDto {

    public static final String STATUS_SCHEDULED = "scheduled";
    public static final String STATUS_OPEN = "open";
    public static final String STATUS_CLOSED = "closed";

    @SerializedName("id") private int mId;
    @SerializedName("sport_id") private int mSportId;
    /**
     * Boxed so an absent box can be null; getBoxId turns that into 0, while convertToMatch passes
     * the raw value, null included.
     */
    @SerializedName("box_id") private Integer mBoxId;
    /**
     * Nullable here, but setWinnerUserId takes an int, so once set through it the field can't go
     * back to null.
     */
    @SerializedName("winner_user_id") private Integer mWinnerUserId;
    @SerializedName("type") private String mType;
    @SerializedName("status") private String mStatus;
    @SerializedName("players") private int mPlayersCount;
    @SerializedName("friendly") private boolean mFriendly;
    @SerializedName("reminded") private boolean mReminded;
    @SerializedName("date") private String mDate;
    @SerializedName("time_start") private String mTimeStart;
    @SerializedName("time_end") private String mTimeEnd;
    @SerializedName("created_at") private String mCreatedAt;
    @SerializedName("updated_at") private String mUpdatedAt;
    @SerializedName("league_id") private Integer mLeagueId;
    @SerializedName("league_name") private String mLeagueName;
    @SerializedName("cycle_id") private Integer mCycleId;
    @SerializedName("cycle_date_start") private String mCycleDateStart;
    @SerializedName("cycle_date_end") private String mCycleDateEnd;

    /**
     * Filter fields are boxed or String so each can be absent; convertToMatch copies them as they
     * are, apart from the gender casing.
     */
    @SerializedName("filter_city_id") private Integer mFilterCityId;
    @SerializedName("filter_club_id") private Integer mFilterClubId;
    @SerializedName("filter_gender") private String mFilterGender;
    @SerializedName("filter_rating_min") private Integer mFilterRatingMin;
    @SerializedName("filter_rating_max") private Integer mFilterRatingMax;

    @SerializedName("accepted") public List<UserDtoOld> mAccepted;
    @SerializedName("invited") public List<UserDtoOld> mInvited;
    @SerializedName("rejected") public List<UserDtoOld> mRejected;
    /**
     * Plain names rather than user objects; convertToMatch adds each one as an extra accepted
     * ScalaUser built from the name alone.
     */
    @SerializedName("opponents") public List<String> mOpponents = new ArrayList<String>();
    @SerializedName("teams") public List<TeamDto> mTeams = new ArrayList<TeamDto>();

    /**
     * Read from the users key; convertToMatch does not use it, so it reaches callers only through
     * getPlayers.
     */
    @SerializedName("users") private List<UserDtoOld> mPlayers = new ArrayList<UserDtoOld>();
    @SerializedName("results") private List<ResultDto> mResults = new ArrayList<ResultDto>();

    /**
     * Together with the field initialisers this gives every list an empty default, so a fresh
     * instance converts without any content.
     */
    public MatchDto() {
        mAccepted = new ArrayList<UserDtoOld>();
        mInvited = new ArrayList<UserDtoOld>();
        mRejected = new ArrayList<UserDtoOld>();
    }

    /**
     * Converts with group type 0.
     */
    public Match convertToMatch(int currentUserId) {
        return convertToMatch(currentUserId, 0);
    }

    public List<UserDtoOld> getAccepted() {
        return mAccepted;
    }

    /**
     * Null maps to 0, so callers can't tell an absent box from box 0.
     */
    public int getBoxId() {
        return mBoxId != null ? mBoxId : 0;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getCycleDateEnd() {
        return mCycleDateEnd;
    }

    public String getCycleDateStart() {
        return mCycleDateStart;
    }

    public Integer getCycleId() {
        return mCycleId;
    }

    public String getDate() {
        return mDate;
    }

    public Integer getFilterCityId() {
        return mFilterCityId;
    }

    public Integer getFilterClubId() {
        return mFilterClubId;
    }

    public String getFilterGender() {
        return mFilterGender;
    }

    public Integer getFilterRatingMax() {
        return mFilterRatingMax;
    }

    public Integer getFilterRatingMin() {
        return mFilterRatingMin;
    }

    public int getId() {
        return mId;
    }

    public List<UserDtoOld> getInvited() {
        return mInvited;
    }

    public Integer getLeagueId() {
        return mLeagueId;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public List<String> getOpponents() {
        return mOpponents;
    }

    public List<UserDtoOld> getPlayers() {
        return mPlayers;
    }

    public int getPlayersCount() {
        return mPlayersCount;
    }

    public List<UserDtoOld> getRejected() {
        return mRejected;
    }

    public List<ResultDto> getResults() {
        return mResults;
    }

    public int getSportId() {
        return mSportId;
    }

    public String getStatus() {
        return mStatus;
    }

    public List<TeamDto> getTeams() {
        return mTeams;
    }

    public String getTimeEnd() {
        return mTimeEnd;
    }

    public String getTimeStart() {
        return mTimeStart;
    }

    public String getType() {
        return mType;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public Integer getWinnerUserId() {
        return mWinnerUserId;
    }

    public boolean isFriendly() {
        return mFriendly;
    }

    public boolean isReminded() {
        return mReminded;
    }

    public void setAccepted(List<UserDtoOld> accepted) {
        mAccepted = accepted;
    }

    public void setBoxId(int boxId) {
        mBoxId = boxId;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setCycleDateEnd(String cycleDateEnd) {
        mCycleDateEnd = cycleDateEnd;
    }

    public void setCycleDateStart(String cycleDateStart) {
        mCycleDateStart = cycleDateStart;
    }

    public void setCycleId(Integer cycleId) {
        mCycleId = cycleId;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setFilterCityId(Integer filterCityId) {
        mFilterCityId = filterCityId;
    }

    public void setFilterClubId(Integer filterClubId) {
        mFilterClubId = filterClubId;
    }

    public void setFilterGender(String filterGender) {
        mFilterGender = filterGender;
    }

    public void setFilterRatingMax(Integer filterRatingMax) {
        mFilterRatingMax = filterRatingMax;
    }

    public void setFilterRatingMin(Integer filterRatingMin) {
        mFilterRatingMin = filterRatingMin;
    }

    public void setFriendly(boolean friendly) {
        mFriendly = friendly;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setInvited(List<UserDtoOld> invited) {
        mInvited = invited;
    }

    public void setLeagueId(Integer leagueId) {
        mLeagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        mLeagueName = leagueName;
    }

    public void setOpponents(List<String> opponents) {
        mOpponents = opponents;
    }

    public void setPlayers(List<UserDtoOld> players) {
        mPlayers = players;
    }

    public void setPlayersCount(int playersCount) {
        mPlayersCount = playersCount;
    }

    public void setRejected(List<UserDtoOld> rejected) {
        mRejected = rejected;
    }

    public void setReminded(boolean reminded) {
        mReminded = reminded;
    }

    public void setResults(List<ResultDto> results) {
        mResults = results;
    }

    public void setSportId(int sportId) {
        mSportId = sportId;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTeams(List<TeamDto> teams) {
        mTeams = teams;
    }

    public void setTimeEnd(String timeEnd) {
        mTimeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        mTimeStart = timeStart;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setWinnerUserId(int winnerUserId) {
        mWinnerUserId = winnerUserId;
    }

    /**
     * Debug text with the scalar match fields only; lists, league, cycle, filter and timestamp
     * fields are left out.
     */
    public String toStringShort() {
        return "MatchDto{" +
                "mId=" + mId +
                ", mSportId=" + mSportId +
                ", mBoxId=" + mBoxId +
                ", mWinnerUserId=" + mWinnerUserId +
                ", mType='" + mType + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mPlayersCount=" + mPlayersCount +
                ", mFriendly=" + mFriendly +
                ", mReminded=" + mReminded +
                ", mDate='" + mDate + '\'' +
                ", mTimeStart='" + mTimeStart + '\'' +
                ", mTimeEnd='" + mTimeEnd + '\'' +
                '}';
    }

    /**
     * Builds a new Match for the id and copies the fields across. currentUserId is used only to
     * flag the current user's LeaguePlayer inside teams, and groupType is stored as given.
     */
    public Match convertToMatch(int currentUserId, int groupType) {
        Match match = Match.newInstance(mId);
        match.setGroupType(groupType);
        match.setSportId(mSportId);
        match.setBoxId(mBoxId);
        match.setWinnerUserId(mWinnerUserId);
        match.setType(mType);
        match.setStatus(mStatus);
        match.setPlayersCount(mPlayersCount);
        match.setFriendly(mFriendly);
        match.setReminded(mReminded);
        match.setDate(mDate);
        // Only a non-empty date is parsed to milliseconds; null or an empty string leaves dateMs
        // at whatever Match.newInstance gave it.
        if (!TextUtils.isEmpty(mDate)) {
            match.setDateMs(DateTimeHelper.parseTimestamp(mDate, true));
        }
        match.setTimeStart(mTimeStart);
        match.setTimeEnd(mTimeEnd);
        match.setCreatedAt(mCreatedAt);
        match.setUpdatedAt(mUpdatedAt);
        match.setFilterCityId(mFilterCityId);
        match.setFilterClubId(mFilterClubId);
        match.setFilterRatingMin(mFilterRatingMin);
        match.setFilterRatingMax(mFilterRatingMax);
        // Upper-cases only the first letter, so "female" becomes "Female" and "MALE" stays "MALE".
        // Null or empty values are passed through unchanged, because substring(0, 1) needs at
        // least one character.
        if (!TextUtils.isEmpty(mFilterGender)) {
            match.setFilterGender(mFilterGender.substring(0, 1).toUpperCase() + mFilterGender.substring(1));
        } else {
            match.setFilterGender(mFilterGender);
        }

        // Each list below is checked for null because the setters can replace the default empty
        // list with null.
        if (mResults != null) {
            for (ResultDto resultDto : mResults) {
                Result result = resultDto.convertToResult();
                match.addResults(result);
            }
        }

        if (mAccepted != null) {
            for (UserDtoOld userDtoOld : mAccepted) {
                match.addAccepted(userDtoOld.convertToUser());
            }
        }

        // Opponents go into the same accepted list as real users, after them, so the team lookup
        // below also sees them.
        if (mOpponents != null) {
            for (String opponent : mOpponents) {
                match.addAccepted(new ScalaUser(opponent, true));
            }
        }

        if (mInvited != null) {
            for (UserDtoOld userDtoOld : mInvited) {
                match.addInvited(userDtoOld.convertToUser());
            }
        }

        if (mRejected != null) {
            for (UserDtoOld userDtoOld : mRejected) {
                match.addRejected(userDtoOld.convertToUser());
            }
        }

        // Runs after accepted users and opponents are added, because participants are resolved
        // from match.getAccepted().
        if (mTeams != null) {
            for (TeamDto teamDto : mTeams) {
                Team team = teamDto.convertToTeam();

                // Lookup runs only when at least one participant is missing. Any accepted user
                // whose id equals participant1Id or participant2Id then fills that slot, even one
                // already set. Example: participant ids 5 and 9, current user 9, and accepted
                // users 5 and 9 give two LeaguePlayers, the second flagged as current user. A
                // participant id with no matching accepted user leaves its slot null.
                if (team.getParticipant1() == null || team.getParticipant2() == null) {
                    List<ScalaUser> acceptedUsers = match.getAccepted();
                    for (ScalaUser user : acceptedUsers) {
                        LeaguePlayer player = new LeaguePlayer(user);
                        player.setCurrentUser(user.getId() == currentUserId);

                        // participant1 is checked first, so if both ids are equal only
                        // participant1 is set.
                        if (user.getId() == team.getParticipant1Id()) {
                            team.setParticipant1(player);
                        } else if (user.getId() == team.getParticipant2Id()) {
                            team.setParticipant2(player);
                        }
                    }
                }

                match.addTeams(team);
            }
        }

        // Runs after every field and list is copied, so whatever it derives sees the final state
        // of the Match.
        match.applyFormattedDate();

        return match;
    }

}
