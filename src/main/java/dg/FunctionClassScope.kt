/*
 * Supplies the declared member functions of a built-in function class to the compiler's member
 * scope. The inherited GivenFunctionsMemberScope asks computeDeclaredFunctions for them, and the
 * answer depends only on the class's function kind. Function and SuspendFunction classes each get
 * one invoke function, built by FunctionInvokeDescriptor's factory from this same class. Every
 * other kind falls to the else branch and declares nothing here.
 */
package dg

import org.jetbrains.kotlin.builtins.functions.FunctionClassDescriptor
import org.jetbrains.kotlin.builtins.functions.FunctionClassKind
import org.jetbrains.kotlin.builtins.functions.FunctionInvokeDescriptor
import org.jetbrains.kotlin.descriptors.FunctionDescriptor
import org.jetbrains.kotlin.resolve.scopes.GivenFunctionsMemberScope
import org.jetbrains.kotlin.storage.StorageManager

class FunctionClassScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    /**
     * Two kinds give one entry each, differing only in the boolean. Every other kind gives none.
     */
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> =
        when ((containingClass as FunctionClassDescriptor).functionKind) {
            FunctionClassKind.Function -> listOf(FunctionInvokeDescriptor.Factory.create(containingClass as FunctionClassDescriptor, false))
            FunctionClassKind.SuspendFunction -> listOf(FunctionInvokeDescriptor.Factory.create(containingClass as FunctionClassDescriptor, true))
            else -> emptyList()
        }
}
