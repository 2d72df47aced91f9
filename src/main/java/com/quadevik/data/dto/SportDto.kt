package com.quadevik.data.dto

data class SportDto(
    val id: Int,
    val name: String? = null,
    val rating: RatingDto?
)

data class RatingDto(val rating: Float?)
