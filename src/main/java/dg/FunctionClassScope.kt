package dg

import Sg.n_2
import fg.y_2
import org.jetbrains.kotlin.builtins.functions.FunctionClassDescriptor

class FunctionClassScope(
    storageManager: n_2,
    containingClass: FunctionClassDescriptor
) : Mg.e_2(storageManager, containingClass) {

    /**
     * Two kinds give one entry each, differing only in the boolean. Every other kind gives none.
     */
    override fun i(): List<y_2> =
        when ((l() as FunctionClassDescriptor).S0()) {
            f_2.a_2 -> listOf(e_2.F.a(l() as FunctionClassDescriptor, false))
            f_2.FunctionClassScope -> listOf(e_2.F.a(l() as FunctionClassDescriptor, true))
            else -> emptyList()
        }
}
