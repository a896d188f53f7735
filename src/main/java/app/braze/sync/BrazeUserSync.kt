/*
 * Copies a visitor's name onto a Braze user whose id is the visitor id prefixed with u.
 */
package app.braze.sync

import com.braze.Braze
import app.user.User

class BrazeUserSync(private val braze: Braze) : UserSync {
  override fun sync(visitor: User) {
    // Must run before the setters below, because they act on whatever currentUser is at that
    // moment.
    braze.changeUser("u${visitor.id}")
    braze.currentUser?.setFirstName(visitor.firstName)
    braze.currentUser?.setLastName(visitor.lastName)
    braze.currentUser?.setCustomAttribute("user_type", "Visitor")
  }
}
