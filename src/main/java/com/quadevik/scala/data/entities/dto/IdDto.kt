/*
 * Wraps an integer id; Gson reads and writes it under the JSON key "id".
 */
package com.quadevik.scala.data.entities.dto

import com.google.gson.annotations.SerializedName

data class IdDto(@SerializedName("id") val value: Int)
