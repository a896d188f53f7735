package adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Этот класс, CenterItemDecoration, является декоратором элементов RecyclerView, который добавляет отступы к элементам списка, чтобы центрировать первый и последний элементы.
 *
 * 1) В классе CenterItemDecoration определен метод getItemOffsets, который вызывается для каждого элемента, чтобы определить его отступы.
 * 2) Внутри этого метода вызывается super.getItemOffsets(outRect, view, parent, state) для вызова реализации метода в суперклассе `RecyclerView.ItemDecoration`.
 * 3) `val position = parent.k0(view)` получает позицию текущего элемента в списке.
 * 4) `val itemWidth = view.layoutParams.width` получает ширину текущего элемента.
 * 5) `val offset = (parent.width - itemWidth) / 2` вычисляет отступ, чтобы элемент был центрирован.
 * 6) `if (position == 0) { outRect.left = offset }` устанавливает левый отступ для первого элемента списка.
 * 7) `else if (position == state.b() - 1) { outRect.right = offset }` устанавливает правый отступ для последнего элемента списка.
 * Таким образом, этот класс добавляет центрирующие отступы к первому и последнему элементам списка в RecyclerView.
 */
class CenterItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base class leaves every side at zero, so rows that match neither branch get no
        // offset.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.k0(view)
        // Assumes a fixed pixel width. MATCH_PARENT and WRAP_CONTENT are negative constants and
        // would give no centering offset.
        val itemWidth = view.layoutParams.width
        // Example: parent width 1080, item width 600 gives an offset of 240 on each outer edge.
        val offset = (parent.width - itemWidth) / 2

        // The first matching branch wins. With a single item, both branches match, so only the
        // left offset is applied.
        when (position) {
            0 -> outRect.left = offset
            state.b() - 1 -> outRect.right = offset
            else -> {
                // Ignore other child
            }
        }
    }
}
