/*
 * Wraps one page of matches as Gson reads it, with paging counters and page links alongside the
 * MatchDto items under the data key. It only stores values; nothing here follows the links or
 * fetches further pages.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatchesDto {
    /**
     * Page numbers and item positions are ints, so a key missing from the JSON reads as 0.
     */
    @SerializedName("current_page") private int mCurrentPage;
    @SerializedName("first_page_url") private String mFirstPageUrl;
    @SerializedName("from") private int mFrom;
    @SerializedName("last_page") private int mLastPage;
    @SerializedName("last_page_url") private String mLastPageUrl;
    /**
     * Page links are Strings and stay null when their key is absent.
     */
    @SerializedName("next_page_url") private String mNextPageUrl;
    /**
     * Kept as a String unlike the other counters, so callers must parse it before comparing it or
     * doing arithmetic with it.
     */
    @SerializedName("per_page") private String mPerPage;
    @SerializedName("prev_page_url") private String mPrevPageUrl;
    @SerializedName("to") private int mTo;
    @SerializedName("total") private int mTotal;
    /**
     * Starts as an empty list from the constructor, though setMatches can still replace it with
     * null.
     */
    @SerializedName("data") private List<MatchDto> mMatches;

    public MatchesDto() {
        mMatches = new ArrayList<MatchDto>();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public String getFirstPageUrl() {
        return mFirstPageUrl;
    }

    public int getFrom() {
        return mFrom;
    }

    public int getLastPage() {
        return mLastPage;
    }

    public String getLastPageUrl() {
        return mLastPageUrl;
    }

    public List<MatchDto> getMatches() {
        return mMatches;
    }

    public String getNextPageUrl() {
        return mNextPageUrl;
    }

    public String getPerPage() {
        return mPerPage;
    }

    public String getPrevPageUrl() {
        return mPrevPageUrl;
    }

    public int getTo() {
        return mTo;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        mFirstPageUrl = firstPageUrl;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setLastPage(int lastPage) {
        mLastPage = lastPage;
    }

    public void setLastPageUrl(String lastPageUrl) {
        mLastPageUrl = lastPageUrl;
    }

    public void setMatches(List<MatchDto> matches) {
        mMatches = matches;
    }

    public void setNextPageUrl(String nextPageUrl) {
        mNextPageUrl = nextPageUrl;
    }

    public void setPerPage(String perPage) {
        mPerPage = perPage;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        mPrevPageUrl = prevPageUrl;
    }

    public void setTo(int to) {
        mTo = to;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

}
