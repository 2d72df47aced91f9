/*
 * Distinguishes singles boxes from doubles boxes; these are its only two values.
 */
package com.quadevik.domain.entities.leagues

enum class BoxType {
    SINGLES, DOUBLES
}
