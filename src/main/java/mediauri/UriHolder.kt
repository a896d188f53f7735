package mediauri

import android.net.Uri
import androidx.annotation.CheckResult

/**
 * Хранилище [Uri].
 */
interface UriHolder {
    /**
     * Установить [Uri].
     */
    fun setUri(uri: Uri)

    /**
     * Удалить установленный [Uri].
     */
    fun clear()

    /**
     * Извлечь [Uri].
     */
    @CheckResult
    fun getUri(): Uri?
}
