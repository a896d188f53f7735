/*
 * Holds the fully qualified name and class id for kotlin.suspend, created once on first access.
 */
package app.descriptors

import app.builtins.StandardNames
import app.names.ClassId
import app.names.FqName
import app.names.Name

object CoroutineNames {
    val suspendFqName: FqName = FqName("kotlin.suspend")
    val suspendClassId: ClassId = ClassId(StandardNames.builtInsPackage, Name.identifier("suspend"))
}
