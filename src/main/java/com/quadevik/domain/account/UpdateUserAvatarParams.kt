/*
 * Holds the image path that avatar updating loads as an asset.
 */
package com.quadevik.domain.account

data class UpdateUserAvatarParams(
	val imagePath: String,
)
