/*
 * Gson-filled flag saying whether the user is disapproved. The no-argument constructor sets it to
 * false, and it stays false if "isDisapproved" is absent. Its hash is 1 for true and 0 for false.
 */
package app.chat

import com.google.gson.annotations.SerializedName

class UserInfo {
    @SerializedName("isDisapproved")
    var isDisapproved = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is UserInfo) return false
        if (isDisapproved != other.isDisapproved) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (isDisapproved) 1 else 0
        return result
    }

    override fun toString(): String =
        "UserInfo(isDisapproved=$isDisapproved)"
}
