/*
 * Bottom-bar tab item with an icon and a title, styled from a TabType. The constructor inflates
 * the layout and finds both views. setUp stores the tab type, and showSelected or showNormal then
 * apply that type's icon, title and color.
 */
package com.dalneno.videopaper.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.videopaper.R;

public class TabItem extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    /**
     * Null until setUp is called; showSelected and showNormal both dereference it.
     */
    private TabType tab;

    public TabItem(Context context) {
        super(context);
        initView();
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this);
        iconView = (ImageView) findViewById(R.id.iv_tab_main_page);
        titleView = (TextView) findViewById(R.id.tv_tab_main_page);
    }

    public void setUp(TabType tab) {
        this.tab = tab;
    }

    /**
     * Sets the icon, title and color together, so one call fully restyles the item.
     */
    public void showSelected() {
        iconView.setImageResource(tab.selectedIconRes);
        titleView.setText(getContext().getString(tab.titleRes));
        titleView.setTextColor(getResources().getColor(tab.selectedColor));
    }

    public void showNormal() {
        iconView.setImageResource(tab.normalIconRes);
        titleView.setText(getContext().getString(tab.titleRes));
        titleView.setTextColor(getResources().getColor(tab.normalColor));
    }

    /**
     * Each constant holds its title, two icons and two text colors; all four tabs share the same
     * pair of colors.
     */
    public enum TabType {
        MAIN(R.string.main_page, R.drawable.ic_main_tab_selected, R.drawable.ic_main_tab_normal, R.color.tab_text_color_selected, R.color.tab_text_color_normal),
        FOLLOW(R.string.follow, R.drawable.ic_follow_tab_selected, R.drawable.ic_follow_tab_normal, R.color.tab_text_color_selected, R.color.tab_text_color_normal),
        MESSAGE(R.string.message, R.drawable.ic_message_tab_selected, R.drawable.ic_message_tab_normal, R.color.tab_text_color_selected, R.color.tab_text_color_normal),
        MY(R.string.me, R.drawable.ic_my_tab_selected, R.drawable.ic_my_tab_normal, R.color.tab_text_color_selected, R.color.tab_text_color_normal);

        int titleRes;
        int normalIconRes;
        int selectedIconRes;
        int selectedColor;
        int normalColor;

        /**
         * The selected icon comes before the normal one here, unlike the field order; swapping the
         * arguments would invert the two states.
         */
        TabType(int titleRes, int selectedIconRes, int normalIconRes, int selctedColor, int normalColor) {
            this.titleRes = titleRes;
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.selectedColor = selctedColor;
            this.normalColor = normalColor;
        }
    }


}
