/*
 * Exposes the shared notification DTO under this package's name.
 */
package com.quadevik.data.dto

typealias NotificationDto = com.quadevik.scala.data.entities.dto.NotificationDto
