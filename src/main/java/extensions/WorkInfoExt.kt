package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Waits for the work to finish: succeeds with its info when it succeeded, fails without a message
 * when it failed or was cancelled. The LiveData is observed on the main thread, and no longer once disposed.
 */
fun LiveData<WorkInfo?>.toSingle(): Single<WorkInfo> = Single.create<WorkInfo> { emitter ->
    val observer = object : Observer<WorkInfo?> {
        override fun onChanged(value: WorkInfo?) {
            val info = value ?: return
            if (!info.state.isFinished) return
            removeObserver(this)
            when (info.state) {
                WorkInfo.State.SUCCEEDED -> emitter.onSuccess(info)
                else -> emitter.onError(IllegalStateException())
            }
        }
    }
    emitter.setCancellable { removeObserver(observer) }
    observeForever(observer)
}.subscribeOn(AndroidSchedulers.mainThread())
    .unsubscribeOn(AndroidSchedulers.mainThread())
