package app.inject

import android.view.ViewGroup
import app.ui.ext.inflateLayout
import com.tallafen.visitor.ui.fragment.account.Question
import Vd.b_2

class QuestionAdapter(questions: List<Question>) : b_2<QuestionViewHolder, AnswerViewHolder>(questions) {

    override fun i(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = parent.inflateLayout(R.layout.item_question)
        return QuestionViewHolder(view)
    }

    override fun h(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = parent.inflateLayout(R.layout.item_answer)
        return AnswerViewHolder(view)
    }

    override fun g(holder: QuestionViewHolder, flatPosition: Int, group: com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<*>) {
        // Throws ClassCastException for any group that is not a Question.
        holder.bindQuestion(group as Question)
    }

    override fun f(holder: AnswerViewHolder, flatPosition: Int, group: com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<*>, childIndex: Int) {
        // Only the first answer is shown, whatever childIndex is. An empty items list makes
        // first() throw.
        val answer = (group as Question).items.first()
        holder.bind(answer)
    }
}
