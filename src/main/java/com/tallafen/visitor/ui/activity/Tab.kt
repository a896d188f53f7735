/*
 * Four tab identifiers; each ordinal follows declaration order, starting at zero with HOME.
 */
package com.tallafen.visitor.ui.activity

enum class Tab {
    HOME,
    CONVERSATIONS,
    VISITS,
    ACCOUNT
}
