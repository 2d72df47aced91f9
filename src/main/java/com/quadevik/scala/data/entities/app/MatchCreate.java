/*
 * Holds the inputs for creating a match: sport id, player count, a date and a start and end time
 * kept as strings, a free-form type, a share-link flag, the set of invited users and an optional
 * player filter. Nothing here parses or checks the date or time strings. The constructor creates
 * the invite set once. setInviteUsers then copies users into that set, so a caller keeps its own
 * set and the stored one stays separate.
 */
package com.quadevik.scala.data.entities.app;

import android.util.Log;

import com.quadevik.scala.data.entities.app_new.PlayersFilter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Deprecated
public class MatchCreate {

    private String mType;
    private boolean mIsShareDeepLinkOption = false;
    private int mSportId;
    private int mPlayersCount;
    private String mDate;
    private String mTimeStart;
    private String mTimeEnd;
    /**
     * Created in the constructor and never reassigned, so it is never null; getInviteUsers hands
     * out this live set, and later setInviteUsers calls change what that reference sees.
     */
    private Set<ScalaUser> mInviteUsers;
    private PlayersFilter mPlayersFilter;

    /**
     * Type and player filter start null and the share flag starts false until their setters run.
     */
    public MatchCreate(int sportId, int playersCount, String date, String timeStart, String timeEnd) {
        this.mSportId = sportId;
        this.mPlayersCount = playersCount;
        this.mDate = date;
        this.mTimeStart = timeStart;
        this.mTimeEnd = timeEnd;
        mInviteUsers = new HashSet<>();
    }

    public String getDate() {
        return mDate;
    }

    public Set<ScalaUser> getInviteUsers() {
        return mInviteUsers;
    }

    public int getPlayersCount() {
        return mPlayersCount;
    }

    public PlayersFilter getPlayersFilter() {
        return mPlayersFilter;
    }

    public int getSportId() {
        return mSportId;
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

    public boolean isShareDeepLinkOption() {
        return mIsShareDeepLinkOption;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setInviteUsers(Set<ScalaUser> inviteUsers) {
        // Copies into the owned set rather than adopting the caller's. Passing null empties it.
        // Passing the set from getInviteUsers skips both clear and addAll, because clearing first
        // would empty the source being copied. Example: holding {a}, setInviteUsers({b, c}) leaves
        // {b, c}.
        if (inviteUsers != this.mInviteUsers) this.mInviteUsers.clear();
        if (inviteUsers != null && inviteUsers != this.mInviteUsers) this.mInviteUsers.addAll(inviteUsers);
        Log.d("InviteUsersTAG", "MatchCreate.setInviteUsers -> mInviteUsers: " + (this.mInviteUsers != null ? Arrays.toString(this.mInviteUsers.toArray()) : "null"));
    }

    public void setPlayersCount(int playersCount) {
        this.mPlayersCount = playersCount;
    }

    public void setPlayersFilter(PlayersFilter playersFilter) {
        this.mPlayersFilter = playersFilter;
    }

    public void setShareDeepLinkOption(boolean shareDeepLinkOption) {
        this.mIsShareDeepLinkOption = shareDeepLinkOption;
    }

    public void setSportId(int sportId) {
        this.mSportId = sportId;
    }

    public void setTimeEnd(String timeEnd) {
        this.mTimeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.mTimeStart = timeStart;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        // Invite users are printed element by element through toArray, so each ScalaUser's own
        // toString appears.
        return "MatchCreate{" +
                "mType='" + mType + '\'' +
                ", mIsShareDeepLinkOption=" + mIsShareDeepLinkOption +
                ", mSportId=" + mSportId +
                ", mPlayersCount=" + mPlayersCount +
                ", mDate='" + mDate + '\'' +
                ", mTimeStart='" + mTimeStart + '\'' +
                ", mTimeEnd='" + mTimeEnd + '\'' +
                ", mInviteUsers=" + (mInviteUsers != null ? Arrays.toString(mInviteUsers.toArray()) : "null") +
                ", mPlayersFilter=" + mPlayersFilter +
                '}';
    }
}
