/*
 * Main-thread step posted after users are loaded; it makes the user adapter redraw its rows.
 */
package com.dalneno.videopaper.search;

class RefreshUserAdapterRunnable implements Runnable
{
        
        final LoadUsersRunnable task;
        
        RefreshUserAdapterRunnable(LoadUsersRunnable loadUsersRunnable)
        {
            super();
            task = loadUsersRunnable;
        }

        @Override
        public void run()
        {
            task.view.adapter.notifyDataSetChanged();
        }
}
