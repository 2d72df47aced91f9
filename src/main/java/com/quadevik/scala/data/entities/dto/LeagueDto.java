/*
 * Describes a league as received from the server: identity, sport, location through city and club
 * objects, scheduling values, pricing and checkout data, and the list of cycles, each holding
 * boxes of players. Gson fills most fields from snake_case keys; the description, joined flag and
 * user box id have no key and are set through setters. Equality and hashing use only id, sport id
 * and name, so two instances with the same identity compare equal even when their cycles or flags
 * differ.
 */
package com.quadevik.scala.data.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class LeagueDto {

    @SerializedName("active")
    private boolean mActive;
    @SerializedName("asset")
    private AssetDto mAsset;
    @SerializedName("box_size")
    private int mBoxSize;
    @SerializedName("checkout_url")
    private String mCheckoutUrl;
    @SerializedName("city")
    private OldCityDto mCityDto;
    @SerializedName("club")
    private OldClubDto mClubDto;
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * Cycle period and transition period are plain ints with no unit stated here; they are stored
     * and returned unchanged.
     */
    @SerializedName("cycle_period")
    private int mCyclePeriod;
    @SerializedName("cycles")
    private List<LeagueCycleDto> mCycles;
    @SerializedName("date_end")
    private String mDateEnd;
    @SerializedName("date_start")
    private String mDateStart;
    private String mDescription;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("id")
    private int mId;
    private boolean mIsJoined;
    /**
     * Unlike its neighbours this field lacks the m prefix, which does not affect Gson because the
     * JSON key is given explicitly.
     */
    @SerializedName("joined_waiting_list")
    private boolean joinedWaitingList;
    @SerializedName("league_type")
    private String mLeagueType;
    @SerializedName("max_players")
    private int mMaxPlayers;
    @SerializedName("name")
    private String mName;
    /**
     * Paid is an int while price is a String, so the price text is passed on exactly as the server
     * formatted it.
     */
    @SerializedName("paid")
    private int mPaid;

    @SerializedName("price")
    private String mPrice;
    @SerializedName("public")
    private boolean mPublic;
    @SerializedName("sport_id")
    private int mSportId;
    @SerializedName("transition_period")
    private int mTransitionPeriod;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    /**
     * Boxed Integer so that null can stand for no user box; callers must check for null before
     * unboxing.
     */
    private Integer mUserBoxId;

    @Override
    public boolean equals(Object o) {
        // Identity shortcut skips the field comparison when the same object is passed.
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof LeagueDto)) {
            return false;
        }
        LeagueDto league = (LeagueDto) o;
        // Names are compared with Objects.equals, so two null names count as equal; cycles, flags
        // and dates take no part.
        return league.getId() == mId && league.getSportId() == mSportId && Objects.equals(league.getName(), mName);
    }

    public AssetDto getAsset() {
        return mAsset;
    }

    public int getBoxSize() {
        return mBoxSize;
    }

    public String getCheckoutUrl() {
        return mCheckoutUrl;
    }

    public OldCityDto getCityDto() {
        return mCityDto;
    }

    public OldClubDto getClubDto() {
        return mClubDto;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public int getCyclePeriod() {
        return mCyclePeriod;
    }

    public List<LeagueCycleDto> getCycles() {
        return mCycles;
    }

    public String getDateEnd() {
        return mDateEnd;
    }

    public String getDateStart() {
        return mDateStart;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getGender() {
        return mGender;
    }

    public int getId() {
        return mId;
    }

    public String getLeagueType() {
        return mLeagueType;
    }

    public int getMaxPlayers() {
        return mMaxPlayers;
    }

    public String getName() {
        return mName;
    }

    public int getPaid() {
        return mPaid;
    }

    public String getPrice() {
        return mPrice;
    }

    public int getSportId() {
        return mSportId;
    }

    public int getTransitionPeriod() {
        return mTransitionPeriod;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public Integer getUserBoxId() {
        return mUserBoxId;
    }

    /**
     * Guards against null so callers can test before iterating getCycles.
     */
    public boolean hasCycles() {
        return mCycles != null && mCycles.size() > 0;
    }

    /**
     * Returns false only when all three identity values are missing: name null or empty, id at
     * most 0 and sport id at most 0. For example a null name, id 0 and sportId 3 give true,
     * because one value is present.
     */
    public boolean hasData() {
        return !(TextUtils.isEmpty(mName) && mId <= 0 && mSportId <= 0);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping equal objects consistent; changing
        // id, sport id or name while the object is a HashSet element or HashMap key would make it
        // unreachable there.
        return Objects.hash(mId, mSportId, mName);
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isJoined() {
        return mIsJoined;
    }

    public boolean isJoinedWaitingList() {
        return joinedWaitingList;
    }

    public boolean isPublic() {
        return mPublic;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setAsset(AssetDto asset) {
        mAsset = asset;
    }

    public void setBoxSize(int boxSize) {
        mBoxSize = boxSize;
    }

    public void setCheckoutUrl(String checkoutUrl) {
        mCheckoutUrl = checkoutUrl;
    }

    public void setCityDto(OldCityDto cityDto) {
        mCityDto = cityDto;
    }

    public void setClubDto(OldClubDto clubDto) {
        mClubDto = clubDto;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setCyclePeriod(int cyclePeriod) {
        mCyclePeriod = cyclePeriod;
    }

    public void setCycles(List<LeagueCycleDto> cycles) {
        mCycles = cycles;
    }

    public void setDateEnd(String dateEnd) {
        mDateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        mDateStart = dateStart;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setJoined(boolean joined) {
        mIsJoined = joined;
    }

    public void setJoinedWaitingList(boolean joinedWaitingList) {
        this.joinedWaitingList = joinedWaitingList;
    }

    public void setLeagueType(String leagueType) {
        mLeagueType = leagueType;
    }

    public void setMaxPlayers(int maxPlayers) {
        mMaxPlayers = maxPlayers;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPaid(int paid) {
        mPaid = paid;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setPublic(boolean aPublic) {
        mPublic = aPublic;
    }

    public void setSportId(int sportId) {
        mSportId = sportId;
    }

    public void setTransitionPeriod(int transitionPeriod) {
        mTransitionPeriod = transitionPeriod;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setUserBoxId(Integer userBoxId) {
        mUserBoxId = userBoxId;
    }

    /**
     * City, club, price, paid, league type and user box id are not included in the output.
     */
    @Override
    public String toString() {
        return "League{" +
            ", mIsJoined=" + mIsJoined +
            ", mId=" + mId +
            ", mSportId=" + mSportId +
            ", mName='" + mName + '\'' +
            ", mCheckoutUrl='" + mCheckoutUrl + '\'' +
            ", mDescription='" + mDescription + '\'' +
            ", mGender='" + mGender + '\'' +
            ", mDateStart='" + mDateStart + '\'' +
            ", mDateEnd='" + mDateEnd + '\'' +
            ", mMaxPlayers=" + mMaxPlayers +
            ", mCyclePeriod=" + mCyclePeriod +
            ", mTransitionPeriod=" + mTransitionPeriod +
            ", mBoxSize=" + mBoxSize +
            ", mActive=" + mActive +
            ", mPublic=" + mPublic +
            ", joinedWaitingList=" + joinedWaitingList +
            ", mCreatedAt='" + mCreatedAt + '\'' +
            ", mUpdatedAt='" + mUpdatedAt + '\'' +
            ", mCycles=" + mCycles +
            ", mAsset=" + mAsset +
            '}';
    }

    /**
     * Static constants, so Gson does not serialize them; they are four distinct codes, 1 to 4,
     * declared on the class for callers to compare against.
     */
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_LEAGUE = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_RULES = 4;


}
