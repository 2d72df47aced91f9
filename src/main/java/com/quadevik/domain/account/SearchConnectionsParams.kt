package com.quadevik.domain.account

/**
 * The query is passed to the user search unchanged; nothing here trims it or rejects an empty one.
 */
internal data class SearchConnectionsParams(val query: String)
