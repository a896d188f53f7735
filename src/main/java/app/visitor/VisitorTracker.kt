/*
 * Contract for reporting a visitor User to a tracking backend.
 */
package app.visitor

import app.user.User

interface VisitorTracker {
	fun track(visitor: User)
}
