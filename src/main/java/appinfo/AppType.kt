package appinfo

/** Which of the two apps a screen is drawn for; each has its own toolbar colours and title type. */
enum class AppType {
    Inmate,
    Visitor,
}
