/*
 * Carries a match's friendly flag and its results as ResultDto objects, built from either a Match
 * or a Game, for Gson to write as JSON.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.scala.data.entities.app.Match;
import com.quadevik.scala.data.entities.app.Result;
import com.quadevik.scala.data.entities.app_new.Game;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MatchResultDto {
    @SerializedName("friendly") private boolean mFriendly;
    @SerializedName("results") private List<ResultDto> mResults;

    /**
     * Leaves mResults null until it is set.
     */
    public MatchResultDto() {
    }

    public List<ResultDto> getResults() {
        return mResults;
    }

    public boolean isFriendly() {
        return mFriendly;
    }

    public void setFriendly(boolean friendly) {
        mFriendly = friendly;
    }

    public void setResults(List<ResultDto> results) {
        mResults = results;
    }

    /**
     * Always leaves mResults a non-null list, empty when the match has no results.
     */
    public MatchResultDto(Match match) {
        mFriendly = match.isFriendly();

        mResults = new ArrayList<ResultDto>();
        if (match.getResults() != null) {
            for (Result result : match.getResults()) {
                mResults.add(new ResultDto(result));
            }
        }
    }

    public MatchResultDto(Game game) {
        mFriendly = game.isFriendly();

        mResults = new ArrayList<ResultDto>();
        // Either the game result or its result list may be null; both cases yield an empty list.
        if (game.getGameResult() != null && game.getGameResult().getResults() != null) {
            for (Result result : game.getGameResult().getResults()) {
                mResults.add(new ResultDto(result));
            }
        }
    }


}
