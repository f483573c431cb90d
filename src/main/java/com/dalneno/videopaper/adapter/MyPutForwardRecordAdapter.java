/*
 * Loads pages of IncomeInfo records from VideoPaperApi.getPutForwardRecords and binds each to a
 * row showing its formatted time, its money followed by a unit string, and a qq value formatted
 * into a string resource. The base EnhanceRecyclerAdapter drives the paging: loadInBackground
 * fetches one page using the adapter's page and pageSize fields. handleResult then folds the
 * returned PagedList into the item list and reports a status code.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.player.IncomeInfo;

import java.util.List;

public class MyPutForwardRecordAdapter extends EnhanceRecyclerAdapter<IncomeInfo> {

    public MyPutForwardRecordAdapter(Context context, int pageSize) {
        super(context, pageSize, true);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        IncomeInfo incomeInfo = getItem(position);
        // Only the first row gets a 9 dp top margin, converted to pixels by DensityUtil; the
        // existing LayoutParams object is changed in place and is not set back on the view.
        if (position == 0) {
            RelativeLayout recyclerview = (RelativeLayout) holder.findView(R.id.activity_put_forward_record_rl);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerview.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(context, 9.0F);
        }
        TextView time = (TextView) holder.findView(R.id.activity_put_forward_record_time);
        TextView qq = (TextView) holder.findView(R.id.activity_put_forward_record_qq);
        TextView money = (TextView) holder.findView(R.id.activity_put_forward_record_money);
        time.setText(incomeInfo.getFormattedTime());
        money.setText(incomeInfo.money + context.getString(R.string.activit_yuan));
        qq.setText(context.getString(R.string.activit_put_forward_record_qq, incomeInfo.qq));
    }

    @Override
    protected PagedList<IncomeInfo> loadInBackground(Bundle args) {
        // The first argument is fixed at 1, while page and pageSize are the base adapter's current
        // paging fields.
        return VideoPaperApi.getPutForwardRecords(1, this.page, this.pageSize);
    }

    @Override
    protected int handleResult(PagedList<IncomeInfo> result, boolean refresh) {
        // Returns 0 for a successful page with items and -10 for a successful page with a null or
        // empty list, which is still handed to the item list. It returns -11 when no result came
        // back, and otherwise the page state's own result code.
        int errCode = 0;
        if (null != result && result.getPageState().isSuccess()) {
            List<IncomeInfo> list = result.items;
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
            // Only this failure path calls decrementPage; the successful path leaves the page
            // field as the load set it.
            errCode = null == result ? -11 : result.getPageState().getResultCode();
        }
        return errCode;
    }

}
