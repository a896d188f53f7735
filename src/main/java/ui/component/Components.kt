package ui.component

/**
 * The app's Compose components stand as members of this object (Components.Toolbar,
 * Components.Dialog, ...), so a screen finds them all under one name.
 */
object Components
