/*
 * Holds the search text for SearchConnectionsUseCase, which forwards it unchanged as the
 * repository query.
 */
package com.quadevik.domain.account

data class SearchConnectionsParams(val query: String)
