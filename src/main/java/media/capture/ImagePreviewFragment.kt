/*
 * Displays one image, passed as a URI string in the arguments, in iconView with Glide. The
 * progress bar is hidden when loading ends, whether it succeeds or fails. The toolbar back button
 * leaves the screen through the injected ScreenNavigator. Create it with newInstance, since
 * onViewCreated reads the image_uri argument through requireArguments. The view binding exists
 * only from onCreateView to onDestroyView, so every access goes through the nullable binding.
 */
package media.capture

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.inject.InjectionTarget
import app.inject.injectAsTarget
import app.nav.screen.ScreenNavigator
import app.state.ConnectionCheck
import app.ui.binding.FragmentImageViewBinding
import app.ui.ext.setupBackButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import javax.inject.Inject
import util.hide

class ImagePreviewFragment : Fragment(), ConnectionCheck, InjectionTarget {

    /**
     * Filled by injectAsTarget in onAttach, before any view callback can use it.
     */
    @Inject
    lateinit var router: ScreenNavigator
    /**
     * Cleared in onDestroyView so the fragment does not keep destroyed views while it stays alive.
     */
    private var binding: FragmentImageViewBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAsTarget()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return FragmentImageViewBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.run {
            setupBackButton {
                // isConnected here calls router.exit() and always returns true.
                isConnected()
            }
        }

        // requireArguments throws if no arguments were set, and getString returns null when the
        // key is absent.
        val uri = requireArguments().getString("image_uri")
        val glideListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding?.progressBar?.hide()
                // Returning true tells Glide the failure is handled, so the target's own failure
                // handling is not called.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding?.progressBar?.hide()
                // Returning false lets Glide set the drawable on iconView as usual.
                return false
            }

        }

        binding?.iconView?.run {
            Glide.with(requireContext())
                .load(uri)
                .listener(glideListener)
                .into(this)
        }
    }

    override fun isConnected(): Boolean {
        // Always navigates back and reports true, whatever the connection state.
        router.exit()
        return true
    }

    companion object {
        /**
         * Stores the URI under the same image_uri key that onViewCreated reads.
         */
        fun newInstance(imageUri: String) = ImagePreviewFragment().apply {
            arguments = bundleOf("image_uri" to imageUri)
        }
    }
}
