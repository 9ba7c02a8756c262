/*
 * Adds a fixed gap below every RecyclerView item and above the first item only, so the list has
 * equal spacing at its top and between items.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    // 定义间距的大小，可以根据需要进行调整
    var spacePx = dpToPx(20f) // 20dp transform to pixels

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacePx

        // 只对第一个 item 增加顶部 margin
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacePx
        }
    }

    // 将dp转换为像素
    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 20dp at density
        // 1.33 gives 26.6, plus 0.5 is 27.1, which becomes 27.
        return (dp * density + 0.5f).toInt()
    }
}
