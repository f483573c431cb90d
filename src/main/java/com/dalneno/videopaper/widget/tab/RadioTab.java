/*
 * Row of three text tabs that shows one as selected by changing its text size and color. The
 * constructor inflates the layout and finds the three TextViews. setUp supplies the labels, the
 * style resources and one shared click listener. The caller then calls a selectTab method,
 * typically after checking the clicked view's id against the tab id getters.
 */
package com.dalneno.videopaper.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.videopaper.R;

public class RadioTab extends RelativeLayout {

    TextView tabOne;
    TextView tabTwo;
    TextView tabThree;
    int selectedColor;
    int normalColor;
    int selectedSize;
    int normalSize;

    public RadioTab(Context context) {
        super(context);
        initView();
    }

    public RadioTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_radio_tab, this);
        tabOne = (TextView) findViewById(tabOneId());
        tabTwo = (TextView) findViewById(tabTwoId());
        tabThree = (TextView) findViewById(tabThreeId());
    }

    /**
     * Takes resource ids, not values: strings, color resources and dimension resources. It must
     * run before any selectTab call, because those calls resolve selectedSize and normalSize, and
     * an id of 0 makes getDimensionPixelSize throw. One listener serves all three tabs.
     */
    public void setUp(int tabOneText, int tabTwoText, int tabThreeText, int selectedColor, int normalColor, int selectedSize, int normalSize, View.OnClickListener listener) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;

        this.selectedSize = selectedSize;
        this.normalSize = normalSize;

        tabOne.setText(getResources().getString(tabOneText));
        tabTwo.setText(getResources().getString(tabTwoText));
        tabThree.setText(getResources().getString(tabThreeText));
        tabOne.setOnClickListener(listener);
        tabTwo.setOnClickListener(listener);
        tabThree.setOnClickListener(listener);
    }

    /**
     * Public so a shared click listener can compare v.getId() against each tab.
     */
    public int tabOneId() {
        return R.id.tv_radio_tab_one;
    }

    public int tabTwoId() {
        return R.id.tv_radio_tab_two;
    }

    public int tabThreeId() {
        return R.id.tv_radio_tab_three;
    }

    /**
     * Each select method restyles all three tabs, so exactly one shows the selected style whatever
     * the previous state was.
     */
    public void selectTabOne() {
        // getDimensionPixelSize already returns pixels, so the size is applied in COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(selectedSize));
        tabOne.setTextColor(getResources().getColor(selectedColor));
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(normalSize));
        tabTwo.setTextColor(getResources().getColor(normalColor));
        tabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(normalSize));
        tabThree.setTextColor(getResources().getColor(normalColor));
    }

    public void selectTabTwo() {
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(selectedSize));
        tabTwo.setTextColor(getResources().getColor(selectedColor));
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(normalSize));
        tabOne.setTextColor(getResources().getColor(normalColor));
        tabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(normalSize));
        tabThree.setTextColor(getResources().getColor(normalColor));
    }

    public void selectTabThree() {
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(normalSize));
        tabOne.setTextColor(getResources().getColor(normalColor));
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(normalSize));
        tabTwo.setTextColor(getResources().getColor(normalColor));
        tabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(selectedSize));
        tabThree.setTextColor(getResources().getColor(selectedColor));
    }

}
