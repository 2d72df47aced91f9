/*
 * Cycle payment status string, filled by Gson; outside code can only read it.
 */
package com.quadevik.data.dto.leagues

import com.google.gson.annotations.SerializedName

class CyclePaymentStatusDto {
    @SerializedName("status")
    var status: String? = null
        private set
}
