/*
 * Gson maps the JSON keys slug and value onto a string and a generically typed value.
 */
package api.response

import com.google.gson.annotations.SerializedName

data class SlugDto<T>(
    @SerializedName("slug") val slug: String,
    @SerializedName("value") val value: T
)
