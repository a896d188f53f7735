/*
 * Holds one MutableLiveData of any nullable value, plus a read-only LiveData reference to it.
 */
package app.headers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HeaderViewModel : ViewModel() {
    private val mutableData = MutableLiveData<Any?>()

    private val data: LiveData<Any?> = mutableData
}
