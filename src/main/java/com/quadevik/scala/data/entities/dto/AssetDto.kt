/*
 * One asset record: an id, an optional name and type, and two non-null URL strings.
 */
package com.quadevik.scala.data.entities.dto

data class AssetDto(
    val id: Int,
    val name: String?,
    val type: String?,
    val url: String,
    val urlThumb: String
)
