/*
 * Combines the h0_2 and c_2 interfaces and requires a context property of type l0_2.
 */
package app.scope

import Tg.h0_2
import Tg.l0_2
import Vg.c_2

interface ContextProvider : h0_2, c_2 {
    val context: l0_2
}
