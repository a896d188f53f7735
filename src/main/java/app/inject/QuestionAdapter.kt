/*
 * Feeds a list of Question groups to an expandable RecyclerView, inflating item_question rows for
 * the questions and item_answer rows for their answers. Group rows bind the question title; child
 * rows bind an Answer.
 */
package app.inject

import android.view.ViewGroup
import app.ui.ext.inflateLayout
import com.tallafen.visitor.ui.fragment.account.Question
import app.expandable.ExpandableRecyclerAdapter

class QuestionAdapter(questions: List<Question>) : ExpandableRecyclerAdapter<QuestionViewHolder, AnswerViewHolder>(questions) {

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = parent.inflateLayout(R.layout.item_question)
        return QuestionViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = parent.inflateLayout(R.layout.item_answer)
        return AnswerViewHolder(view)
    }

    override fun onBindGroupViewHolder(holder: QuestionViewHolder, flatPosition: Int, group: com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<*>) {
        holder.bindQuestion(group as Question)
    }

    override fun onBindChildViewHolder(holder: AnswerViewHolder, flatPosition: Int, group: com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<*>, childIndex: Int) {
        // Every child row shows the group's first item whatever childIndex is; a group with no
        // items throws NoSuchElementException.
        val answer = (group as Question).items.first()
        holder.bind(answer)
    }
}
