package app.ext

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

/** Hands the position of each item the user selects to [onSelected]. */
fun Spinner.setOnSpinnerItemSelected(onSelected: (Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}
