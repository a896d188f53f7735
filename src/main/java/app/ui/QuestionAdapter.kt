/*
 * Binds an expandable list in which each Question is a group row from item_question and each child
 * is an answer row from item_answer.
 */
package app.ui

import air.HomeWAV.R

import android.view.ViewGroup

import app.expandable.ExpandableRecyclerAdapter
import app.ui.util.inflateView

import com.tallafen.visitor.ui.fragment.account.Question

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class QuestionAdapter(questions: List<Question>)
    : ExpandableRecyclerAdapter<QuestionViewHolder, AnswerViewHolder>(questions) {

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = parent.inflateView(R.layout.item_question)
        return QuestionViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = parent.inflateView(R.layout.item_answer)
        return AnswerViewHolder(view)
    }

    override fun onBindChildViewHolder(holder: AnswerViewHolder,
                                       flatPosition: Int,
                                       group: ExpandableGroup<*>,
                                       childIndex: Int) {
        // The cast holds because the groups are the Question list passed to the constructor.
        val question = group as Question
        // The first answer is bound whatever childIndex is, so every child row of a group shows
        // that same answer. An empty items list makes first() throw.
        holder.bind(question.items.first())
    }

    override fun onBindGroupViewHolder(holder: QuestionViewHolder,
                                       flatPosition: Int, group: ExpandableGroup<*>) {
        holder.bind(group as Question)
    }
}
