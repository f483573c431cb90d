/*
 * After a server delete succeeds, removes the row at selectedPosition, read when this runs, and
 * refreshes the whole list.
 */
package com.dalneno.videopaper.message;

class RemoveItemRunnable implements Runnable{

    final DeleteMessageRunnable deleteTask;

    RemoveItemRunnable(DeleteMessageRunnable deleteTask){
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        deleteTask.adapter.messages.remove(deleteTask.adapter.selectedPosition);
        deleteTask.adapter.notifyDataSetChanged();
    }
}
