package com.tallafen.visitor.model

/**
 * The names of the US states, as an ID card prints the state that issued it. A name that holds
 * another (West Virginia, Virginia) comes first, since the first match wins.
 */
object UsStates {

    private val names = listOf(
        "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut",
        "Delaware", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas",
        "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota",
        "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey",
        "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon",
        "Pennsylvania", "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
        "Vermont", "West Virginia", "Virginia", "Washington", "Wisconsin", "Wyoming"
    )

    fun all(): List<String> = names
}
