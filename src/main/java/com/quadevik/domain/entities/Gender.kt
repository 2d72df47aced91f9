/*
 * Converts between Gender constants and lowercase strings; NONE stands for "any".
 */
package com.quadevik.domain.entities

enum class Gender {

    NONE {
        override fun value(): String = genderAny
    },

    MALE {
        override fun value(): String = genderMale
    },

    FEMALE {
        override fun value(): String = genderFemale
    },

    OTHER {
        override fun value(): String = genderOther
    };

    abstract fun value(): String

    companion object {

        private const val genderAny = "any"
        private const val genderMale = "male"
        private const val genderFemale = "female"
        private const val genderOther = "other"

        fun from(gender: String?): Gender {
            // A null input returns NONE at once; otherwise case is ignored through toLowerCase, so
            // "Male" gives MALE, while "any" or unrecognised text gives NONE.
            return when (gender?.toLowerCase() ?: return NONE) {
                genderMale   -> MALE
                genderFemale -> FEMALE
                genderOther  -> OTHER
                else         -> NONE
            }
        }
    }
}
