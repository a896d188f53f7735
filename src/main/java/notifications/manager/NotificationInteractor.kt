/*
 * Handles notification work for the logged-in user. It registers the push token with the backend,
 * checks Settings to decide whether a notification is muted, and passes hidden-message removal and
 * notification saving to their collaborators. saveToken writes the token into AuthHolder before
 * the user id is read, and the registration runs on the io scheduler.
 */
package notifications.manager

import auth.AuthHolder
import app.chat.Notification
import app.chat.NotificationContent.ConversationNotification
import app.chat.NotificationContent.HiddenMessageContent
import app.chat.NotificationContent.InfoContent
import app.chat.NotificationContent.InmateOnlineContent
import app.chat.NotificationContent.ScheduleContent
import app.chat.UserInfo
import app.notifications2.NotificationRepository
import app.response.Response
import app.util2.applyAsync
import com.tallafen.visitor.model.notifications.NotificationRemover
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import model.photo.Settings
import presenter.factory.Api

class NotificationInteractor(private val settings: Settings,
                           private val notificationRemover: NotificationRemover,
                           private val notificationRepository: NotificationRepository,
                           private val authHolder: AuthHolder,
                           private val tallafenApi: Api) {

	/**
	 * The token is stored in authHolder right away, even if the registration later fails. The
	 * returned Single errors with IllegalStateException when no user id is available, and
	 * otherwise emits the API's registration response.
	 */
	fun saveToken(token: String): Single<Response<UserInfo>> {
		authHolder.token = token
		return fetchUserId()
			.flatMap { userId -> tallafenApi.registerToken(userId, token) }
			.subscribeOn(Schedulers.io())
	}

	/**
	 * Single.create defers the read, so the user id is taken at subscription time, not when
	 * saveToken is called.
	 */
	private fun fetchUserId(): Single<String> {
		return Single.create { emitUserId(it) }
	}

	private fun emitUserId(emitter: SingleEmitter<String>) {
		val userId = authHolder.user?.id
		if (userId != null) {
			emitter.onSuccess(userId)
		} else {
			emitter.onError(IllegalStateException("User id is null"))
		}
	}

	// A notification is muted when its content kind is switched off in the settings
	fun isMuted(notification: Notification?): Boolean {
		// A null notification gives null content, so no branch matches and the result is false.
		val content = notification?.content
		return content is InmateOnlineContent && !settings.inmateOnlineEnabled ||
			content is ConversationNotification && !settings.conversationEnabled ||
			content is ScheduleContent && !settings.scheduleEnabled ||
			content is InfoContent && !settings.infoEnabled
	}

	/**
	 * Returns an RxJava 2 Single, while saveToken returns an RxJava 3 one, so callers cannot
	 * combine the two types directly.
	 */
	fun removeNotification(notificationBody: HiddenMessageContent): io.reactivex.Single<Unit> {
		return notificationRemover.removeMessages(notificationBody.messageIds).applyAsync()
	}

	fun saveNotification(notification: Notification): io.reactivex.Single<Unit> {
		return notificationRepository.save(notification).applyAsync()
	}
}
