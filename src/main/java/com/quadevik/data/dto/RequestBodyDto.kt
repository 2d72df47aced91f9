/*
 * Request payload that holds only a name and a description.
 */
package com.quadevik.data.dto

data class RequestBodyDto(val name: String, val description: String)
