package resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour that the resource names, for the context's theme.
 */
fun resolveColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
