/*
 * Binds the rows of inmates awaiting approval from item_pending_connection. The name goes into
 * statusDetail, and buttonA carries the pay action. setMivatia swaps in the entire list and
 * redraws all rows; each bind points the row tap and the button tap at the inmate at that
 * position.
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
 * The inmates whose connection waits for approval: a tap on a row opens the inmate, its button
 * adds funds for them.
 */
class PendingMivatiaAdapter(
    private val onPendingInmateClick: (Inmate) -> Unit,
    private val onPendingPayClick: (Inmate) -> Unit,
) : RecyclerView.Adapter<PendingMivatiaAdapter.PendingHolder>() {

    private var mivatia: List<Inmate> = emptyList()

    fun setMivatia(mivatia: List<Inmate>) {
        this.mivatia = mivatia
        notifyDataSetChanged()
    }

    override fun getItemCount() = mivatia.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PendingHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pending_connection, parent, false))

    override fun onBindViewHolder(holder: PendingHolder, position: Int) = holder.bind(mivatia[position])

    inner class PendingHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.statusDetail)
        private val pay: View = view.findViewById(R.id.buttonA)

        // Runs for every position a holder is reused for, so both listeners are replaced each time
        // and always refer to the inmate now shown.
        fun bind(inmate: Inmate) {
            name.text = inmate.name
            itemView.setOnClickListener { onPendingInmateClick(inmate) }
            pay.setOnClickListener { onPendingPayClick(inmate) }
        }
    }
}
