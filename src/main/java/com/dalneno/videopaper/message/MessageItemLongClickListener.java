/*
 * On long press, records the row's position in the adapter and opens a one-entry delete menu that
 * reports back to the adapter. Items of type 8 get no menu.
 */
package com.dalneno.videopaper.message;

import android.view.View;

import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

class MessageItemLongClickListener implements View.OnLongClickListener {
    final MessageRecyclerViewAdapter adapter;
    final MessageRecyclerViewHolder holder;

    MessageItemLongClickListener(MessageRecyclerViewAdapter adapter, MessageRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // selectedPosition is set on the adapter before the menu opens, and the same index is used
        // to read the message here.
        adapter.selectedPosition = holder.getPosition();
        MessageItem messageItem = (MessageItem) adapter.messages.get(adapter.selectedPosition);
        if(messageItem.type != 8) {
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(adapter.context, new String[]{adapter.context.getString(R.string.delete)}, adapter, true);
            bottomMenuDialog.show();
            return true;
        }
        // Returning false for type 8 leaves the long press unconsumed.
        return false;
    }
}
