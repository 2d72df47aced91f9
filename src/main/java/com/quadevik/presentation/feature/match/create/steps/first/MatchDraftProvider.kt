/*
 * Lets an implementer expose the current match draft, which may be null.
 */
package com.quadevik.presentation.feature.match.create.steps.first

import com.quadevik.domain.entities.match.MatchDraft

interface MatchDraftProvider {
    val matchDraft: MatchDraft?
}
