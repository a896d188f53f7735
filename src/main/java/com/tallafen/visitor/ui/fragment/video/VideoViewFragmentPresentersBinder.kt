/*
 * Lets Moxy fill VideoViewFragment's presenter field by registering one PresenterField under the
 * tag "presenter" with no presenter id. Moxy obtains the instance through the fragment's
 * providePresenter, and bind stores it back into the field after casting it to VideoViewPresenter.
 */
package com.tallafen.visitor.ui.fragment.video

import com.tallafen.visitor.presentation.presenter.video.VideoViewPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `VideoViewFragment$$PresentersBinder` :PresenterBinder<VideoViewFragment>(){
    override fun getPresenterFields(): MutableList<PresenterField<in VideoViewFragment>> =
        mutableListOf(PresenterBinding())
    inner class PresenterBinding : PresenterField<VideoViewFragment>("presenter",null,
            VideoViewPresenter::class.java) {
        override fun providePresenter(fragment: VideoViewFragment): MvpPresenter<in Nothing>? =
                fragment.providePresenter()

        override fun bind(fragment: VideoViewFragment, presenter: MvpPresenter<*>?) {
            fragment.presenter = presenter as VideoViewPresenter
        }
    }
}
