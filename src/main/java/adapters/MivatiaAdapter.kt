/*
 * Binds the home screen's inmate rows from item_mivatia. Each holder finds its name text and
 * message button once, and bind attaches both click callbacks for the inmate at that position.
 * setMivatia replaces the list and redraws every row, so callers pass the full list each time and
 * not just the changes.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inmate5.Inmate
import com.tallafen.visitor.R

/**
 * The home screen's list of inmates: a tap on a row opens the inmate, its button messages them.
 */
class MivatiaAdapter(
    private val onMessageClick: (Inmate) -> Unit,
    private val onInmateClick: (Inmate) -> Unit,
) : RecyclerView.Adapter<MivatiaAdapter.InmateHolder>() {

    private var mivatia: List<Inmate> = emptyList()

    fun setMivatia(mivatia: List<Inmate>) {
        this.mivatia = mivatia
        notifyDataSetChanged()
    }

    override fun getItemCount() = mivatia.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InmateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mivatia, parent, false))

    override fun onBindViewHolder(holder: InmateHolder, position: Int) = holder.bind(mivatia[position])

    /**
     * The holder is inner so that bind can reach the adapter's two callbacks. Both listeners are
     * set again on every bind because holders are reused for other positions.
     */
    inner class InmateHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.inmateName)
        private val message: View = view.findViewById(R.id.messageInmate)

        fun bind(inmate: Inmate) {
            name.text = inmate.name
            itemView.setOnClickListener { onInmateClick(inmate) }
            message.setOnClickListener { onMessageClick(inmate) }
        }
    }
}
