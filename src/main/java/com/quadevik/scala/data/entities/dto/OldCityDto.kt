/*
 * Three plain records; JvmOverloads lets Java callers build a CompanyDto from the name alone, with
 * id 0.
 */
package com.quadevik.scala.data.entities.dto

data class OldCityDto(val id: Int, val name: String)

data class OldClubDto(val id: Int, val name: String)

data class CompanyDto @JvmOverloads constructor(val name: String?, val id: Int = 0)
