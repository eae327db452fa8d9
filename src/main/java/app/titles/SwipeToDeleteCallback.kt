/*
 * Adds swipe-to-delete to a list backed by UserRateAdapter. ItemTouchHelper calls onChildDraw on
 * each frame of a swipe, and it paints a background strip and an icon behind the moving row. Once
 * a swipe completes, onSwiped hands the row's position to the adapter.
 */
package app.titles

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.UserRateAdapter
import org.solrito.c7j.rec.R

/**
 * Drag flags 0 and swipe flag LEFT mean rows are never dragged and only a right-to-left swipe is
 * recognised.
 */
class SwipeToDeleteCallback(
    private val adapter: UserRateAdapter,
    activity: FragmentActivity
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ContextCompat.getDrawable(activity, R.drawable.geo_gradient2)
    private val deleteIcon: Drawable? = ContextCompat.getDrawable(activity, R.mipmap.baseline_delete_sweep_black_48dp)


    /**
     * The icon is tinted once at construction, so every frame reuses the already tinted drawable.
     */
    init {
        DrawableCompat.setTint(deleteIcon as Drawable, ContextCompat.getColor(activity, R.color.color_primary))
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        if (background == null || deleteIcon == null) return

        val itemView = viewHolder.itemView
        // Example: a 200 px row with a 48 px icon gives margin (200 - 48) / 4 = 38 and iconTop =
        // top + 152 / 2.2, which truncates to top + 69.
        val margin = (itemView.height - deleteIcon.intrinsicHeight) /4
        val iconTop = (itemView.top + (itemView.height - deleteIcon.intrinsicHeight) /2.2F).toInt()
        val iconBottom = iconTop + deleteIcon.intrinsicHeight

         if (dX < 0) { //Перемещение влево
            deleteIcon.setBounds(
                itemView.right - margin - deleteIcon.intrinsicWidth,
                iconTop,
                itemView.right - margin,
                iconBottom
            )

             // The strip runs from the row's shifted right edge, less 20 px of overlap, to its
             // resting right edge, so it widens as dX grows more negative.
             background.setBounds(
                 itemView.right + dX.toInt() - 20,
                 itemView.top,
                 itemView.right,
                 itemView.bottom
             )
        }
        else { //Когда dX >= 0
            // Empty bounds make the two draws below paint nothing while the row sits at or right
            // of its rest position.
            background.setBounds(0, 0, 0, 0)
            deleteIcon.setBounds(0, 0, 0, 0)
        }

        background.draw(c)
        deleteIcon.draw(c)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The swipe is forwarded to the adapter with the row's position.
        val position = viewHolder.adapterPosition
        adapter.onItemSwiped(position)
    }

}
