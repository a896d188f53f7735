/*
 * Callback contract that receives the position of a newly selected page.
 */
package app.callbacks2

interface PageSelectionListener {

    fun onPageSelected(position: Int)

}
