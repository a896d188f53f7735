/*
 * Contract for pushing a visitor User into an external profile.
 */
package app.braze.sync

import app.user.User

interface UserSync {
  fun sync(visitor: User)
}
