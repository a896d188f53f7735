/*
 * Switches Braze to the user "u" plus the visitor id, then sets the name and user_type Visitor;
 * these are skipped if currentUser is null.
 */
package app.visitor

import app.user.User
import com.braze.Braze

class BrazeVisitorTracker(private val braze: Braze) : VisitorTracker {

	override fun track(visitor: User) {
		braze.changeUser("u${visitor.id}")
		braze.currentUser?.setFirstName(visitor.firstName)
		braze.currentUser?.setLastName(visitor.lastName)
		braze.currentUser?.setCustomAttribute("user_type", "Visitor")
	}
}
