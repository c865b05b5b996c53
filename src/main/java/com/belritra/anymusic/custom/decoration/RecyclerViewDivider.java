/*
 * Draws a filled bar along the bottom edge of each row of a vertical RecyclerView, inset by the
 * left and right margins. A Builder fills one divider field by field, and build returns it.
 */
package com.belritra.anymusic.custom.decoration;

import android.content.Context;
import android.graphics.*;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * desc 分割线; style bit 2: under the last row too
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private int orientation;
    private int style;
    private Paint paint = new Paint();
    private float size;
    private int marginLeft;
    private int marginRight;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The orientation test sits in the loop condition, so nothing is drawn until the
        // orientation is set to RecyclerView.VERTICAL. The default 0 equals HORIZONTAL.
        for (int i = 0; i < parent.getChildCount() && orientation == RecyclerView.VERTICAL; i++) {
            View child = parent.getChildAt(i);
            // With 3 items, positions 0 and 1 always get a bar and position 2 gets one only when
            // style has bit 2. A row that is being removed reports -1, so it is drawn.
            if ((style & 2) != 0 || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1) {
                // The bar covers the bottom size pixels of the child itself, since no item offsets
                // are added to make room for it.
                c.drawRect(child.getLeft() + marginLeft, child.getBottom() - size, child.getRight() - marginRight, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Setters write straight into this one instance, so a setter called after build still
         * changes the divider that build returned.
         */
        private RecyclerViewDivider divider = new RecyclerViewDivider();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            divider.orientation = orientation;
            return this;
        }

        public Builder setStyle(int style) {
            divider.style = style;
            return this;
        }

        public Builder setColorRes(int colorRes) {
            divider.paint.setColor(context.getColor(colorRes));
            return this;
        }

        public Builder setSize(float size) {
            divider.size = size;
            return this;
        }

        public Builder setMarginLeft(int marginLeft) {
            divider.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(int marginRight) {
            divider.marginRight = marginRight;
            return this;
        }

        public RecyclerViewDivider build() {
            return divider;
        }
    }
}
