/*
 * Immutable record of an asset's id, nullable name and type, and two URLs.
 */
package com.quadevik.domain.entities

data class Asset(val id: Int,
                 val name: String?,
                 val type: String?,
                 val url: String,
                 val urlThumb: String)
