package com.tallafen.visitor.ui.activity.register

import fragment.BaseFlowFragment
import app.navigation3.SupportAppScreen as FlowConfig

/**
 * Base of the sign-up flow: its screens are shown in the flow's container, starting with
 * [flowConfig]; a back press goes to [onBackPressed].
 */
abstract class BaseRegisterFragment : BaseFlowFragment() {

    protected abstract val flowConfig: FlowConfig

    override fun createFlowNavigator(): FlowConfig = flowConfig

    override fun handleBackPress(): Boolean = onBackPressed()

    /**
     * True when the press was handled; by default the shown screen handles it if it can.
     */
    open fun onBackPressed(): Boolean = super.handleBackPress()

    /**
     * Fills the fragment's injected fields.
     */
    protected abstract fun injectFragment()
}
