/*
 * Loads pages of IncomeInfo reward records from VideoPaperApi.getRewardRecords and binds each to a
 * row with a preview image, a date, a list detail and a reward detail. A head section is shown
 * only above the first row. The class extends the raw EnhanceRecyclerAdapter, so getItem and
 * getRewardItem supply the IncomeInfo cast. handleResult can trim each loaded page to maxItems
 * before it reaches the item list.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.player.IncomeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyRewardGoldAdapter extends EnhanceRecyclerAdapter {

    @Override
    public Object getItem(int position) {
        return getRewardItem(position);
    }

    public MyRewardGoldAdapter(Context context, int pageSize) {
        super(context, pageSize, true);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        IncomeInfo incomeInfo = getRewardItem(position);
        // Visibility is set in both branches because holders are recycled: a holder that once
        // showed position 0 would otherwise keep the head visible at a later position.
        if (position == 0) {
            holder.findView(R.id.item_my_reward_head_ll).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.item_my_reward_head_ll).setVisibility(View.GONE);
        }
        holder.setImageUrl(R.id.item_my_reward_preview, incomeInfo.previewUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
        TextView list = (TextView) holder.findView(R.id.encourage_list_detail);
        TextView date = (TextView) holder.findView(R.id.item_my_reward_date);
        date.setText(incomeInfo.formatTime(incomeInfo.createTime));
        list.setText(incomeInfo.listDetail);
        TextView amount = (TextView) holder.findView(R.id.encourage_encourage_detail);
        amount.setText(incomeInfo.rewardDetail);

    }

    @Override
    protected PagedList<IncomeInfo> loadInBackground(Bundle args) {
        return VideoPaperApi.getRewardRecords(1, 71, this.page, this.pageSize);
    }

    @Override
    public void refresh(Bundle args) {
        super.refresh(args);
    }

    public IncomeInfo getRewardItem(int position) {
        return (IncomeInfo) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Zero or less means no limit; setMaxItems changes it, and the value applies to pages handled
     * after that call.
     */
    private int maxItems = 0;

    @SuppressWarnings("unchecked")
    @Override
    protected int handleResult(PagedList result, boolean refresh) {
        int errCode = 0;
        if (null != result && result.getPageState().isSuccess()) {
            // 限制最大条数
            if (this.maxItems > 0 && result.items != null && result.items.size() > this.maxItems) {
                List subList = result.items.subList(0, this.maxItems);
                ArrayList targetList = new ArrayList();
                targetList.addAll(subList);
                result.items = targetList;
            }

            List<IncomeInfo> list = result.items;
            // The status codes match MyPutForwardRecordAdapter: -10 for an empty successful page,
            // -11 for a null result, else the page state's code.
            if (null == list || list.isEmpty()) {
                errCode = -10;
            }
            if (refresh) {
                appendItems(list);
            } else {
                setItems(list);
            }
            notifyDataSetChanged();
        } else {
            decrementPage();
            errCode = null == result ? -11 : result.getPageState().getResultCode();
        }
        return errCode;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }
}
