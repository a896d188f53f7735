/*
 * Shows a fixed array of names as RecyclerView rows, each inflated from item_name, and passes a
 * tapped row's name to an optional listener.
 */
package app.facilities

import air.HomeWAV.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.ui.util.inflateView
import face.camera.RecognizedNamesDialog

class NameListAdapter(
        private val names: Array<String>,
        private val listener: RecognizedNamesDialog.NameSelectedListener?
) : RecyclerView.Adapter<NameListAdapter.NameViewHolder>() {

    override fun getItemCount(): Int {
        return names.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
        val view = parent.inflateView(R.layout.item_name)
        return NameViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
        // The array is never changed here, so the position always falls within the size reported
        // by getItemCount.
        holder.bind(names[position])
    }

    inner class NameViewHolder(
            itemView: View,
            private val listener: RecognizedNamesDialog.NameSelectedListener?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each bind sets a new click listener holding this row's name, so a recycled holder
         * reports the name it now shows.
         */
        fun bind(name: String) {
            itemView.findViewById<TextView>(ViewIds.nameText).text = name
            itemView.setOnClickListener { onItemClick(this, name, it) }
        }

        private fun onItemClick(holder: NameViewHolder, name: String, view: View) {
            // When the listener is null, the tap does nothing.
            holder.listener?.onNameSelected(name)
        }
    }
}
