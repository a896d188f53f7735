/*
 * Shows the inmates as plain single-line rows from the platform's simple_list_item_1 layout, whose
 * root is cast to the TextView that the holder keeps. updateMivatia swaps in the whole list and
 * rebinds every row. Each bind sets the row's name and a click listener that passes that row's
 * inmate to the callback.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inmate5.Inmate

/**
 * The visitor's inmates by name, one row each; a tapped row is handed to [onInmateClicked].
 */
class InmatesOverviewAdapter(
    private val onInmateClicked: (Inmate) -> Unit
) : RecyclerView.Adapter<InmatesOverviewAdapter.InmateHolder>() {

    private var mivatia: List<Inmate> = emptyList()

    fun updateMivatia(mivatia: List<Inmate>) {
        this.mivatia = mivatia
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mivatia.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InmateHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: InmateHolder, position: Int) {
        val inmate = mivatia[position]
        holder.name.text = inmate.name
        // The listener captures this position's inmate, so a recycled holder gets a new listener
        // on every bind.
        holder.name.setOnClickListener { onInmateClicked(inmate) }
    }

    class InmateHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
