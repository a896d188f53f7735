/*
 * A FrameLayout that shows an image, a caption and a text, and exposes them as properties that
 * read and write the bound child views directly. Construction reads XML attributes to set the
 * starting image and text, and can replace the background. Setting the highlight flag tints all
 * three children with one of two colors.
 */
package com.tallafen.visitor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tallafen.visitor.R
import binding.ViewTernaryBinding as TernaryViewBinding
import com.tallafen.visitor.R.styleable as AttrIdTable

class TernaryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Attaching to this view means the inflated layout becomes its child.
     */
    val binding: TernaryViewBinding =
        TernaryViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Both colors are resolved once here and reused on every highlight change.
     */
    private val highlightedColor = context.resources.getColor(com.tallafen.visitor.R.color.primary)
    private val normalColor = context.resources.getColor(com.tallafen.visitor.R.color.base9)

    var text: String
        get() = binding.text.text.toString()
        set(value) {
            binding.text.text = value
        }

    var caption: String
        get() = binding.caption.text.toString()
        set(value) {
            binding.caption.text = value
        }

    /**
     * The default is only stored in the field, because initializers skip the setter, so the image
     * view keeps its XML image until this is assigned.
     */
    var imageId: Int = R.drawable.ic_avatar
        set(value) {
            binding.image.setImageResource(value)
            field = value
        }

    /**
     * Assigning false runs the setter and applies normalColor; until the first assignment the
     * children keep their layout colors.
     */
    var highlighted: Boolean = false
        set(value) {
            if (value) {
                applyHighlight(highlightedColor)
            } else {
                applyHighlight(normalColor)
            }
            field = value
        }

    var onClickListener: (() -> Unit)? = null
        set(value) {
            // Even a null value installs a listener, which just does nothing when clicked.
            binding.root.setOnClickListener {
                value?.invoke()
            }
            field = value
        }

    init {
        applyAttributes(attrs)
    }

    private fun applyHighlight(color: Int) {
        binding.apply {
            image.setColorFilter(color)
            caption.setTextColor(color)
            text.setTextColor(color)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // A view built without attributes keeps its layout defaults.
        if (attrs == null) return

        context.theme.obtainStyledAttributes(attrs, AttrIdTable.ternaryViewAttrs, 0, 0)
            .run {
                // An absent image attribute yields null here, which clears the image.
                val image = getDrawable(AttrIdTable.ternaryViewAttrs_image)
                val text = getString(AttrIdTable.ternaryViewAttrs_text)
                // A missing attribute counts as true, so only an explicit false replaces the
                // background.
                val backgroundEnabled = getBoolean(AttrIdTable.ternaryViewAttrs_hasBackground, true)

                binding.image.setImageDrawable(image)
                // The qualifier sends the value through the text setter rather than the local val;
                // a missing attribute becomes "".
                this@TernaryView.text = text.orEmpty()
                if (!backgroundEnabled) {
                    binding.root.setBackgroundResource(2131100543)
                }
            }
    }

}
