/*
 * Request body pairing a cycle id with a user id, serialized by Gson under the keys cycle and
 * user; both are fixed at construction.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;

public class LeaguePaymentCheckDto {

    @SerializedName("cycle")
    private int mCycleId;
    @SerializedName("user")
    private int mUserId;

    public LeaguePaymentCheckDto(int cycleId, int userId) {
        mCycleId = cycleId;
        mUserId = userId;
    }
}
