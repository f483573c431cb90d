/*
 * Binds a list of ShareItem entries into RecyclerView rows, each showing an icon and a title.
 * onCreateViewHolder inflates a row, sets its title color from the current app mode and registers
 * the adapter as the row's click listener. onBindViewHolder then stores the item as the row's tag
 * and fills in the icon and title. The ViewHolder reads the adapter's iconSize, so that value has
 * to be set in the constructor before any holder is created.
 */
package com.dalneno.corelib.share;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.R;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.corelib.share.model.ShareItem;

import java.util.List;

public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ShareItem> items;
    /**
     * Icon edge length in pixels; 0 keeps the icon size given by the row layout.
     */
    private int iconSize = 0;

    public ShareDialogAdapter(Context context, List<ShareItem> items,int iconSize) {
        super();
        this.context = context;
        this.items = items;
        this.iconSize = iconSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_adapter_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // The color is chosen only when a holder is created, so rows already created keep their
        // color after a mode change.
        if(AppModeUtils.isAlternateMode()){
            holder.name.setTextColor(Color.parseColor("#6a7381"));
        }else{
            holder.name.setTextColor(AppContext.getResources().getColor(R.color.common_title_tone));
        }
        // One listener instance serves every row; the bound ShareItem can be read back from the
        // clicked view's tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShareItem item = this.items.get(position);
        // The tag is set before the null check, so a null entry clears the tag but leaves the
        // row's previous icon and title visible.
        holder.itemView.setTag(item);
        if (item != null) {
            holder.icon.setBackgroundResource(item.getIconRes());
            holder.name.setText(item.getTitle());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.share_adapter_item_iv);
            this.name = (TextView) itemView.findViewById(R.id.share_adapter_item_name);
            this.container = (RelativeLayout) itemView.findViewById(R.id.share_adapter_item_rl);

            // The icon's existing LayoutParams object is edited in place before the row is first
            // laid out, so width and height become iconSize by iconSize.
            if(ShareDialogAdapter.this.iconSize != 0){
                ViewGroup.LayoutParams layoutParams = this.icon.getLayoutParams();
                layoutParams.width = ShareDialogAdapter.this.iconSize;
                layoutParams.height = ShareDialogAdapter.this.iconSize;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed in, so the list must not be null, and
        // later changes to it show only after a notify call.
        return this.items.size();
    }

    @Override
    public void onClick(View v) {

    }
}
