/*
 * Fixed set of four tab identifiers: home, conversations, visits and account.
 */
package com.tallafen.visitor.ui.activity

enum class MainTab {
    HOME, CONVERSATIONS, VISITS, ACCOUNT
}
