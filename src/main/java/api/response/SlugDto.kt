package api.response

import C6.c_2

/**
 * Pairs a slug with a value whose type each caller chooses.
 */
data class SlugDto<T>(
    @c_2("slug") val slug: String,
    @c_2("value") val value: T
)
