/*
 * Reserves a strip of the given thickness beside each child and paints it in one color.
 * getItemOffsets makes the gap and onDraw fills the same place. Both ask hasLine, so a tagged row
 * gets neither gap nor line. ItemDecoration.onDraw runs before the children draw, so the strips
 * sit beneath the items.
 */
package com.brinotec.tencentAdMore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinotec.tencentAdMore.adapter.CustomAdapter;

/**
 * 列表分割线：HORIZONTAL 在每行下方画横线，VERTICAL 在每列右侧画竖线。
 * 标记 CustomAdapter.VIEW_NONE_SELINE_TAG 为 1 的行（底部加载、顶部提示）不画。
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasLine(View view) {
        // A missing tag or any value other than Integer 1 counts as having a line, so untagged
        // rows get dividers.
        return !Integer.valueOf(1).equals(view.getTag(CustomAdapter.VIEW_NONE_SELINE_TAG));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = hasLine(view) ? height : 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Only LinearLayoutManager.HORIZONTAL puts the gap below. Any other orientation value
            // puts it on the right.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows that are off screen get no drawing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Starting after the bottom margin places the strip inside the offset that
                // getItemOffsets reserved. It spans the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
