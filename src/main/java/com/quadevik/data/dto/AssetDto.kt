/*
 * Exposes the shared asset DTO under this package's name.
 */
package com.quadevik.data.dto

typealias AssetDto = com.quadevik.scala.data.entities.dto.AssetDto
