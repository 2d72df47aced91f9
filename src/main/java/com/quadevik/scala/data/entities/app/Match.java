/*
 * Mutable model of a match that also serves as a row in a grouped match list. Besides a real
 * match, it can stand for a header label or an empty placeholder, told apart by the extended type
 * and by a non-positive id. Raw date and time strings sit next to display forms built by
 * DateTimeHelper, and the date, start and end setters refresh their display form. Participant
 * lists, per-user results and teams are created lazily by the add methods. Filter fields hold the
 * player criteria a match was opened with, and toString dumps the whole object as JSON.
 */
package com.quadevik.scala.data.entities.app;

import com.google.gson.Gson;
import com.quadevik.domain.datetime.DateTimeHelper;
import com.quadevik.scala.data.entities.app_new.PlayersFilter;

import java.util.ArrayList;
import java.util.List;

public class Match {
    /**
     * Section codes 0 to 7 for a grouped match list; the id constructor starts every instance as
     * GROUP_TYPE_OTHER.
     */
    public static final int GROUP_TYPE_OTHER = 0;
    public static final int GROUP_TYPE_INBOX = 1;
    public static final int GROUP_TYPE_OUTBOX = 2;
    public static final int GROUP_TYPE_CLUB = 3;
    public static final int GROUP_TYPE_NO_CLUB = 4;
    public static final int GROUP_TYPE_CITY = 5;
    public static final int GROUP_TYPE_NO_CITY = 6;
    public static final int GROUP_TYPE_SCHEDULE = 7;

    /**
     * STATUS_OPEN and MATCH_TYPE_OPEN hold the same text, as do the two closed constants; which
     * pair applies depends on whether mStatus or mType is being compared.
     */
    public static final String STATUS_OPEN = "open";
    public static final String STATUS_CLOSED = "closed";

    public static final String MATCH_TYPE_OPEN = "open";
    public static final String MATCH_TYPE_CLOSED = "closed";

    public static final String STATUS_SCHEDULED = "scheduled";

    /**
     * Result codes spaced by 100, with 0 meaning unknown; they are stored in mResultType.
     */
    public static final int RESULT_TYPE_UNKNOWN = 0;
    public static final int RESULT_TYPE_FRIENDLY = 100;
    public static final int RESULT_TYPE_WIN = 200;
    public static final int RESULT_TYPE_LOSS = 300;
    public static final int RESULT_TYPE_OTHER = 400;

    /**
     * Row kinds for mTypeExtended (header, empty placeholder or real match), set by the static
     * factories.
     */
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_MATCH = 3;

    private int mId;
    private int mSportId;
    /**
     * Nullable; a non-null box id is what makes isLeagueMatch true.
     */
    private Integer mBoxId;
    private Integer mWinnerUserId;

    private String mType;
    private String mStatus;
    private int mResultType;

    private int mPlayersCount;

    private boolean mFriendly;

    private boolean mReminded;

    private String mDate;
    private String mDateFormatted;
    /**
     * Kept apart from mDate and never derived from it here; only setDateMs changes it.
     */
    private long mDateMs;
    private String mTimeStart;
    private String mTimeStartFormatted;
    private String mTimeEnd;
    private String mTimeEndFormatted;
    private String mCreatedAt;
    private String mUpdatedAt;

    /**
     * Boxed so that null can mean the outcome is not known, distinct from false.
     */
    private Boolean mIsWinner;

    private List<Result> mResults;
    /**
     * Public and also reachable through getters and setters. Winners, losers and teams stay null
     * until an add method or setter creates them.
     */
    public List<ScalaUser> mWinners;
    public List<ScalaUser> mLosers;

    public List<ScalaUser> mInvited;
    public List<ScalaUser> mAccepted;
    public List<ScalaUser> mRejected;

    private Integer mFilterCityId;
    private Integer mFilterClubId;
    private Integer mFilterRatingMin;
    private Integer mFilterRatingMax;
    private String mFilterGender;

    private String mFilterCityName;
    private String mFilterClubName;

    private Integer mLastMessageId;
    /**
     * Starts true, so until set otherwise the last message counts as seen.
     */
    private boolean mSeenLastMessage = true;

    private String mLabel;

    private int mGroupType;

    public List<Team> mTeams;

    private int mTypeExtended;

    private boolean mHighlight;

    /**
     * Builds a match from raw date and time strings and fills the display forms at once. Lists
     * stay null, and the extended type stays 0, which matches none of the TYPE constants.
     */
    public Match(int matchId, int sportId, int playersNeeded, String date, String timeStart, String timeEnd) {
        mId = matchId;
        mSportId = sportId;
        mPlayersCount = playersNeeded;
        mDate = date;
        mTimeStart = timeStart;
        mTimeEnd = timeEnd;
        applyFormattedDate();
    }

    /**
     * Used by the factories. It starts results, accepted, invited and rejected as empty lists that
     * callers can iterate, while winners, losers and teams stay null.
     */
    private Match(int matchId) {
        mId = matchId;
        mResults = new ArrayList<>();
        mAccepted = new ArrayList<>();
        mInvited = new ArrayList<>();
        mRejected = new ArrayList<>();
        mGroupType = GROUP_TYPE_OTHER;
    }

    /**
     * Leaves every field at its default: lists null, extended type 0 and mSeenLastMessage true.
     */
    private Match() { }

    /**
     * Copies only id, sport, player count and raw date and times, then recomputes the display
     * forms. Status, participants, results, teams, filters and flags are not carried over.
     */
    public Match(Match match) {
        this(match.getId(), match.getSportId(), match.getPlayersCount(), match.getDate(), match.getTimeStart(), match.getTimeEnd());
    }

    /**
     * Real match row with the given id and the four empty lists from the id constructor.
     */
    public static Match newInstance(int matchId) {
        Match instance = new Match(matchId);
        instance.setTypeExtended(Match.TYPE_MATCH);
        return instance;
    }

    /**
     * Placeholder row with id -1, so both isEmpty and isLabel return true for it.
     */
    public static Match emptyInstance() {
        Match instance = new Match(-1);
        instance.setTypeExtended(Match.TYPE_EMPTY);
        return instance;
    }

    /**
     * Same placeholder tagged with the section it fills; for example, GROUP_TYPE_INBOX marks an
     * empty inbox section.
     */
    public static Match emptyInstance(int groupType) {
        Match instance = new Match(-1);
        instance.setTypeExtended(Match.TYPE_EMPTY);
        instance.setGroupType(groupType);
        return instance;
    }

    /**
     * Header row with id -1 and its caption in mLabel; the group type stays GROUP_TYPE_OTHER.
     */
    public static Match labelInstance(String label) {
        Match instance = new Match(-1);
        instance.setTypeExtended(Match.TYPE_LABEL);
        instance.setLabel(label);
        return instance;
    }

    /**
     * Each add method creates its list on first use, so it works even when the list is null, and
     * it never checks for duplicates.
     */
    public void addAccepted(ScalaUser user) {
        if (mAccepted == null) {
            mAccepted = new ArrayList<>();
        }
        mAccepted.add(user);
    }

    public void addInvited(ScalaUser user) {
        if (mInvited == null) {
            mInvited = new ArrayList<>();
        }
        mInvited.add(user);
    }

    public void addLosers(ScalaUser user) {
        if (mLosers == null) {
            mLosers = new ArrayList<>();
        }
        mLosers.add(user);
    }

    public void addRejected(ScalaUser user) {
        if (mRejected == null) {
            mRejected = new ArrayList<>();
        }
        mRejected.add(user);
    }

    public void addResults(Result result) {
        if (mResults == null) {
            mResults = new ArrayList<>();
        }
        mResults.add(result);
    }

    /**
     * The team list starts with capacity 2, but more teams can still be added.
     */
    public void addTeams(Team team) {
        if (mTeams == null) {
            mTeams = new ArrayList<>(2);
        }
        mTeams.add(team);
    }

    public void addWinners(ScalaUser user) {
        if (mWinners == null) {
            mWinners = new ArrayList<>();
        }
        mWinners.add(user);
    }

    /**
     * Recomputes all three display strings from the current raw date and times, passing the same
     * false flag the setters use.
     */
    public void applyFormattedDate() {
        mDateFormatted = DateTimeHelper.formatDayLabel(mDate, false);
        mTimeStartFormatted = DateTimeHelper.formatTimeHourMinute(mTimeStart, false);
        mTimeEndFormatted = DateTimeHelper.formatTimeHourMinute(mTimeEnd, false);
    }

    /**
     * Empties the results list in place, keeping the same list object; does nothing when the list
     * is null.
     */
    public void clearResults() {
        if (mResults != null) {
            mResults.clear();
        }
    }

    public List<ScalaUser> getAccepted() { return mAccepted; }

    public Integer getBoxId() { return mBoxId; }

    public String getCreatedAt() { return mCreatedAt; }

    public String getDate() { return mDate; }

    public long getDateMs() { return mDateMs; }

    public Integer getFilterCityId() { return mFilterCityId; }

    public String getFilterCityName() { return mFilterCityName; }

    public Integer getFilterClubId() { return mFilterClubId; }

    public String getFilterClubName() { return mFilterClubName; }

    public String getFilterGender() { return mFilterGender; }

    public Integer getFilterRatingMax() { return mFilterRatingMax; }

    public Integer getFilterRatingMin() { return mFilterRatingMin; }

    public String getFormattedDate() { return mDateFormatted; }

    public String getFormattedEndTime() { return mTimeEndFormatted; }

    public String getFormattedStartTime() { return mTimeStartFormatted; }

    public int getGroupType() { return mGroupType; }

    public int getId() { return mId; }

    public List<ScalaUser> getInvited() { return mInvited; }

    public String getLabel() { return mLabel; }

    public Integer getLastMessageId() { return mLastMessageId; }

    public List<ScalaUser> getLosers() { return mLosers; }

    public int getPlayersCount() { return mPlayersCount; }

    public List<ScalaUser> getRejected() { return mRejected; }

    public int getResultType() { return mResultType; }

    public List<Result> getResults() { return mResults; }

    /**
     * Set and team are both 1-based and must be at least 1. For example, getScore(2, 1) reads the
     * first score of the second result. Returns "-" when results are null or there are fewer
     * results or scores than requested.
     */
    public String getScore(int set, int team) {
        if (mResults != null && mResults.size() >= set) {
            List<Score> scores = mResults.get(set - 1).getScores();
            if (scores.size() >= team) {
                return String.valueOf(scores.get(team - 1).getScore());
            }
        }
        return "-";
    }

    /**
     * Returns the scores of the first result whose user id matches, or null when results are null
     * or no result matches, so callers must handle null.
     */
    public List<Score> getScores(int userId) {
        if (mResults != null) {
            for (Result result : mResults) {
                if (result.getUserId() == userId) {
                    return result.getScores();
                }
            }
        }
        return null;
    }

    public int getSportId() { return mSportId; }

    public String getStatus() { return mStatus; }

    public List<Team> getTeams() { return mTeams; }

    public String getTimeEnd() { return mTimeEnd; }

    public String getTimeStart() { return mTimeStart; }

    public String getType() { return mType; }

    public int getTypeExtended() { return mTypeExtended; }

    public String getUpdatedAt() { return mUpdatedAt; }

    public Boolean getWinner() { return mIsWinner; }

    public Integer getWinnerUserId() { return mWinnerUserId; }

    public List<ScalaUser> getWinners() { return mWinners; }

    /**
     * True only when the id is among the accepted players; invited or rejected users do not count,
     * and a null accepted list gives false.
     */
    public boolean isCurrentUserMatch(int currentUserId) {
        boolean isCurrentUserMatch = false;
        if (mAccepted == null) {
            return false;
        }
        for (ScalaUser player : mAccepted) {
            if (player.getId() == currentUserId) {
                isCurrentUserMatch = true;
                break;
            }
        }
        return isCurrentUserMatch;
    }

    /**
     * A match counts as double only when the player count is exactly 4; any other count, including
     * an unset 0, does not.
     */
    public boolean isDouble() { return getPlayersCount() == 4; }

    /**
     * Any id of 0 or below counts as empty, which covers the -1 used by both placeholder and label
     * rows.
     */
    public boolean isEmpty() { return mId <= 0; }

    public boolean isFriendly() { return mFriendly; }

    public boolean isHighlight() { return mHighlight; }

    /**
     * Same test as isEmpty, so it is also true for placeholders; check getTypeExtended against
     * TYPE_LABEL to find a real header.
     */
    public boolean isLabel() { return mId <= 0; }

    public boolean isLeagueMatch() { return mBoxId != null; }

    public boolean isReminded() { return mReminded; }

    public boolean isSeenLastMessage() { return mSeenLastMessage; }

    public void setAccepted(List<ScalaUser> accepted) { mAccepted = accepted; }

    public void setBoxId(Integer boxId) { mBoxId = boxId; }

    public void setCreatedAt(String createdAt) { mCreatedAt = createdAt; }

    /**
     * Refreshes the display label along with the raw date; the millisecond field is not touched.
     */
    public void setDate(String date) {
        mDate = date;
        mDateFormatted = DateTimeHelper.formatDayLabel(date, false);
    }

    public void setDateMs(long date) { mDateMs = date; }

    public void setFilterCityId(Integer filterCityId) { mFilterCityId = filterCityId; }

    public void setFilterCityName(String filterCityName) { mFilterCityName = filterCityName; }

    public void setFilterClubId(Integer filterClubId) { mFilterClubId = filterClubId; }

    public void setFilterClubName(String filterClubName) { mFilterClubName = filterClubName; }

    public void setFilterGender(String filterGender) { mFilterGender = filterGender; }

    public void setFilterRatingMax(Integer filterRatingMax) { mFilterRatingMax = filterRatingMax; }

    public void setFilterRatingMin(Integer filterRatingMin) { mFilterRatingMin = filterRatingMin; }

    /**
     * City and club are copied only when the filter reports them, so earlier values survive a
     * filter without them. When hasCity or hasClub is true, the city or club object must be
     * non-null, since its name is read directly. Rating bounds and gender are always overwritten.
     */
    public void setFilter(PlayersFilter playersFilter) {
        if (playersFilter.hasCity()) {
            mFilterCityId = playersFilter.getCityId();
            mFilterCityName = playersFilter.getCity().getName();
        }
        if (playersFilter.hasClub()) {
            mFilterClubId = playersFilter.getClubId();
            mFilterClubName = playersFilter.getClub().getName();
        }
        mFilterRatingMin = playersFilter.getRatingMin();
        mFilterRatingMax = playersFilter.getRatingMax();
        mFilterGender = playersFilter.getGender();
    }

    public void setFriendly(boolean friendly) { mFriendly = friendly; }

    public void setGroupType(int groupType) { mGroupType = groupType; }

    public void setHighlight(boolean highlight) {
        mHighlight = highlight;
    }

    public void setId(int matchId) { mId = matchId; }

    public void setInvited(List<ScalaUser> invited) { mInvited = invited; }

    public void setLabel(String label) { mLabel = label; }

    public void setLastMessageId(Integer lastMessageId) { mLastMessageId = lastMessageId; }

    public void setLosers(List<ScalaUser> losers) { mLosers = losers; }

    public void setPlayersCount(int playersCount) { mPlayersCount = playersCount; }

    public void setRejected(List<ScalaUser> rejected) { mRejected = rejected; }

    public void setReminded(boolean reminded) { mReminded = reminded; }

    public void setResultType(int resultType) { mResultType = resultType; }

    public void setResults(List<Result> results) { mResults = results; }

    public void setSeenLastMessage(boolean seenLastMessage) { mSeenLastMessage = seenLastMessage; }

    public void setSportId(int sportId) { mSportId = sportId; }

    public void setStatus(String status) { mStatus = status; }

    public void setTeams(List<Team> teams) { mTeams = teams; }

    /**
     * Each time setter also recomputes its hour-and-minute display string from the new raw value.
     */
    public void setTimeEnd(String timeEnd) {
        mTimeEnd = timeEnd;
        mTimeEndFormatted = DateTimeHelper.formatTimeHourMinute(timeEnd, false);
    }

    public void setTimeStart(String timeStart) {
        mTimeStart = timeStart;
        mTimeStartFormatted = DateTimeHelper.formatTimeHourMinute(timeStart, false);
    }

    public void setType(String type) { mType = type; }

    public void setTypeExtended(int typeExtended) { mTypeExtended = typeExtended; }

    public void setUpdatedAt(String updatedAt) { mUpdatedAt = updatedAt; }

    public void setWinner(Boolean winner) {
        mIsWinner = winner;
    }

    public void setWinnerUserId(Integer winnerUserId) { mWinnerUserId = winnerUserId; }

    public void setWinners(List<ScalaUser> winners) { mWinners = winners; }

    /**
     * Serializes every field, nested lists included, with a new Gson instance on each call, so the
     * output grows with the lists.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

    /**
     * Compact summary of the scalar fields for logging; it leaves out lists, filters and display
     * strings.
     */
    public String toStringShort() {
        return "Match{" +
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
}
