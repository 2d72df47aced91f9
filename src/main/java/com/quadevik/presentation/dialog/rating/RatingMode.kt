package com.quadevik.presentation.dialog.rating

/**
 * Enum representing modes for requesting a rating input from the user.
 *
 * This enum defines different behaviors for rating operations, such as
 * simply picking a rating or picking and saving it.
 */
enum class RatingMode {
    /**
     * The rating can only be picked, not saved.
     */
    PICK,

    /**
     * The rating is picked and saved.
     */
    PICK_AND_SAVE
}
