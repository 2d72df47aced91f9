/*
 * Exposes the matches MatchRepository under the repository package name.
 */
package com.quadevik.domain.repository.match

typealias MatchRepository = com.quadevik.domain.matches.MatchRepository
