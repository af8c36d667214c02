/*
 * Grid divider decoration for a RecyclerView that uses the theme's list divider drawable.
 * getItemOffsets reserves the drawable's intrinsic width on the right and its height at the bottom
 * of each item. It drops the bottom gap for items it judges to be in the last row and the right
 * gap for the last column, using the span count and, for staggered layouts, the orientation.
 * onDraw then paints a bottom strip and a right strip beside every visible child.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {
            android.R.attr.listDivider};
    /**
     * Both the offsets and the drawn strips are sized from this drawable's intrinsic width and
     * height.
     */
    private Drawable divider;


    public DividerGridItemDecoration(Context context) {
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //获取GridLayoutManager中的spanCount（即列数）
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays -1 only when the manager is neither grid type; every later use of it sits inside a
        // matching instanceof branch, so -1 is never divided by.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        int totalItemCount = parent.getAdapter().getItemCount();
        boolean isLastRow;

            if (layoutManager instanceof GridLayoutManager) {
            // Example: 10 items in 3 spans gives (10 - 1) / 3 * 3 = 9, so only position 9 counts as
            // the last row; 9 items give 6, so positions 6 to 8 do.
            isLastRow = itemPosition >= (totalItemCount - 1) / spanCount * spanCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //如果是纵向方向瀑布流
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                isLastRow = itemPosition >= (totalItemCount - 1) / spanCount * spanCount;
            } else {//如果是横向方向瀑布流
                // Horizontal staggered grids fill spans down each column, so the last span of each
                // column is the bottom edge: with 3 spans, positions 2, 5 and 8 count as the last
                // row.
                isLastRow = (itemPosition + 1) % spanCount == 0;
            }
        } else {
            // Other layout managers never skip the bottom gap, and since notLastColumn stays true
            // they always get both gaps.
            isLastRow = false;
        }

        if (isLastRow) {//如果是最后一行，则不需要绘制底部
            // This early return skips the column test, so a last-row item keeps its right gap even
            // when it is also in the last column.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            return;
        }

        boolean notLastColumn = true;
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans, positions 2, 5 and 8 end a row, because for example (2 + 1) % 3 is 0.
            notLastColumn = (itemPosition + 1) % spanCount != 0;
        } else if(layoutManager instanceof StaggeredGridLayoutManager){
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //如果是纵向方向瀑布流
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                notLastColumn = (itemPosition + 1) % spanCount != 0;
            } else {//如果是横向方向瀑布流
                // Here columns run the other way, so the last column is the final group: 10 items
                // in 3 spans give 9 / 3 * 3 = 9, leaving only position 9 without a right gap.
                notLastColumn = itemPosition < (totalItemCount - 1) / spanCount * spanCount;
            }
        }

        if (!notLastColumn) {//如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //绘制底部的分割线
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerLeft = child.getLeft() - params.leftMargin;
            // The bottom strip is widened by one divider width so it also fills the corner below
            // the right strip drawn in the second loop.
            int dividerRight = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }

        //绘制右边的分割线
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The right strip spans only the child's height with its vertical margins, since the
            // bottom strip already covers the corner.
            int dividerTop = child.getTop() - params.topMargin;
            int dividerBottom = child.getBottom() + params.bottomMargin;
            int dividerLeft = child.getRight() + params.rightMargin;
            int dividerRight = dividerLeft + divider.getIntrinsicWidth();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
