package app.core

/** The chat's low balance rows are the inmate's balance notifications. */
typealias LowBalanceMessage = Notification
