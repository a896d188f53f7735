package navigation

import app.navigation.screens.ResultRouter

/**
 * The router of a flow's own screens, shown in the flow fragment's container; its navigator
 * holder is the one the flow fragment sets its navigator on. Exiting from the flow's first screen
 * closes the flow.
 */
class FlowRouter : ResultRouter()
