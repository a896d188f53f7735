package app.voice

/** The voice views' resources, under the names RecButton reads them by. */
typealias Ids = R.id
typealias Colors = R.color
typealias Layout = R.layout
typealias Styleable = R.styleable
