/*
 * Exposes the shared sport and rating DTOs under this package's names.
 */
package com.quadevik.data.dto

typealias SportDto = com.quadevik.scala.data.entities.dto.SportDto

typealias RatingDto = com.quadevik.scala.data.entities.dto.RatingDto
