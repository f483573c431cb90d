/*
 * Arranges keyword chips left to right, wrapping to a new row whenever the next child, margins
 * included, would pass the available width. setData builds one TextView chip per keyword and adds
 * it as a child. onMeasure then sizes the group from the rows, capping the number of wraps at
 * maxLines. onLayout rebuilds lineViews and lineHeights and places each child. Every child must
 * carry MarginLayoutParams, which the generateLayoutParams overrides and the RelativeLayout params
 * from setData both provide.
 */
package com.dalneno.videopaper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.model.ResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索的关键字显示控件
 */
public class KeyWordFlowLayoutView extends ViewGroup {
    /**
     * 最大行数
     */
    private int maxLines = 5;
    /**
     * 当前占的行数
     */
    private int lineCount = 0;

    /**
     * 存储每行的view
     */
    private List<List<View>> lineViews = new ArrayList<List<View>>();

    /**
     * 每一行view的高度
     */
    private List<Integer> lineHeights = new ArrayList<Integer>();

    /**
     * Set to true by onLayout once any child has to move to a new row; this class only ever sets
     * it to true.
     */
    public boolean wrapped = false;

    /**
     * Incremented for every child visited in onLayout, hidden ones included, and carried over from
     * one layout pass to the next.
     */
    public int laidOutCount = 0;

    public KeyWordFlowLayoutView(Context context) {
        super(context);
    }

    public KeyWordFlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps any incoming params as MarginLayoutParams so the casts in onMeasure and onLayout hold.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Children inflated from XML get margin-aware params read from their attributes.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Stores one less than the requested row count, never below 1, since maxLines counts wraps
     * rather than rows: setShowLine(3) allows 2 wraps, so at most 3 rows are measured, while
     * setShowLine(1) or 0 still allows 2 rows.
     */
    public void setShowLine(int showline) {
        this.maxLines = showline - 1 > 1 ? showline - 1 : 1;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a provisional size, which setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int widthSpace = MeasureSpec.getSize(widthMeasureSpec);
        int heigthSpace = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heigthMode = MeasureSpec.getMode(heightMeasureSpec);
        int cCount = getChildCount();
        lineCount = 0;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Each child is measured with this group's own specs, so its measured size plus its
            // margins give the space it takes in a row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // A child that does not fit starts a new row only while lineCount is below maxLines;
            // past the cap it is added to neither width nor height. Example: width 200, chips 120
            // wide with margins, maxLines 1: chip one fills row one, chip two opens row two, and
            // chip three is left out of the measured size.
            if (lineWidth + childWidth > widthSpace) {
                // 超出最大行数后不再换行，当前行保持不变
                if (lineCount < maxLines) {
                    width = Math.max(width, lineWidth);
                    lineCount++;
                    height += lineHeight;
                    lineWidth = childWidth;
                    lineHeight = childHeight;
                }
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last row is only added at the final child, so with no children width and height
            // stay 0.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
            }
        }

        // Under EXACTLY the parent's size wins; otherwise the widest row and the summed row
        // heights are used.
        width = widthMode == MeasureSpec.EXACTLY ? widthSpace : width;
        height = heigthMode == MeasureSpec.EXACTLY ? heigthSpace : height;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on every layout from the final width, and here any child
        // that does not fit starts a new row.
        lineViews.clear();
        lineHeights.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViewList = new ArrayList<View>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            LayoutParams lp = child.getLayoutParams();
            MarginLayoutParams mlp = (MarginLayoutParams) lp;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // If the very first child is wider than the row, an empty row of height 0 is recorded
            // before it, which moves nothing.
            if (childWidth + mlp.leftMargin + mlp.rightMargin + lineWidth > width) {
                wrapped = true;
                lineHeights.add(lineHeight);
                lineViews.add(lineViewList);

                lineWidth = 0;
                lineViewList = new ArrayList<View>();
            }

            lineWidth += childWidth + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + mlp.topMargin + mlp.bottomMargin);
            lineViewList.add(child);
        }
        // The row still open after the loop is stored too, so lineViews holds at least one list,
        // possibly empty.
        lineHeights.add(lineHeight);
        lineViews.add(lineViewList);

        int left = 0;
        int top = 0;

        int lineNums = lineViews.size();
        for (int i = 0; i < lineNums; i++) {
            lineViewList = lineViews.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViewList.size(); j++) {
                View child = lineViewList.get(j);
                laidOutCount++;

                // Hidden children stay in their row's list and were counted in its width above,
                // but are not positioned and do not push later children right.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // left advances by the child's full width plus both margins, matching how the row
                // width was summed.
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            left = 0;
            // Each row starts at the left edge, below the previous row by that row's stored
            // height.
            top += lineHeight;
        }
    }

    /**
     * 设置每个搜索关键字显示view里面的内容
     */
    public void setData(List<ResultItem> hotkeys, OnClickListener onClickListener) {
        // Appends one chip per keyword whose url text is non-empty, without removing chips already
        // added; any exception is printed and ends the loop, leaving the chips added so far in
        // place.
        try {
            // 设置标签，走for循环把所有标签都循环加进去
            if (hotkeys != null && hotkeys.size() > 0) {
                for (int i = 0; i < hotkeys.size(); i++) {
                    final ResultItem result = hotkeys.get(i);
                    if (!TextUtils.isEmpty(result.url)) {
                        TextView hotkeyTextView = new TextView(getContext());
                        hotkeyTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_hotword_bg));
                        hotkeyTextView.setText(result.url);

                        // Only the first two positions can be highlighted, and only when their
                        // count equals 1; all others get the plain text color on the default
                        // background.
                        if ((i == 0 || i == 1) && result.count == 1) {
                            hotkeyTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_hotword_key_bg));
                            hotkeyTextView.setTextColor(getContext().getResources().getColor(R.color.tab_indicator_color));
                        } else {
                            hotkeyTextView.setTextColor(getContext().getResources().getColor(R.color.search_key_word_bg2));
                        }

                        hotkeyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        hotkeyTextView.setGravity(Gravity.CENTER);
                        /*
                         * 设置每个子view的参数：宽度高度
                         */
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 30.0F));
                        // RelativeLayout.LayoutParams extends MarginLayoutParams, so these 7dp
                        // side margins and 14dp top margin are read by onMeasure and onLayout; the
                        // chip is WRAP_CONTENT wide and 30dp tall.
                        layoutparams.leftMargin = DensityUtil.dip2px(getContext(), 7.0F);
                        layoutparams.rightMargin = DensityUtil.dip2px(getContext(), 7.0F);
                        layoutparams.topMargin = DensityUtil.dip2px(getContext(), 14.0F);

                        hotkeyTextView.setPadding(DensityUtil.dip2px(getContext(), 20.0F), 0, DensityUtil.dip2px(getContext(), 20.0F), 0);

                        hotkeyTextView.setLayoutParams(layoutparams);
                        // All chips share the one listener, so the caller tells them apart by the
                        // clicked view.
                        hotkeyTextView.setOnClickListener(onClickListener);
                        this.addView(hotkeyTextView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
