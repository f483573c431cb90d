/*
 * Keeps up to six recent search keywords in the "history_sp" shared preferences. Each keyword is a
 * key and its value is the long time it was last used. One eagerly built instance serves all
 * callers. Saving reads the sorted history, bumps or inserts the keyword, trims to six and
 * rewrites the whole store; loading reads all keys and sorts them newest first.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchHistoryManager 
{
	private static SearchHistoryManager instance = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() 
    {
        return instance;
    }

    private SearchHistoryManager() 
    {
        ;//do nothing.
    }
    
    public void saveKeyword(Context context, String keyword) 
    {   
        if(TextUtils.isEmpty(keyword)) return;
       
        // loadHistory already returns at most six items, newest first.
        List<HistoryItem> history = loadHistory(context);
        boolean findExist = false;
        for(HistoryItem item : history) 
        {
            if(item.keyword.equals(keyword)) 
            {
                // A repeated keyword only gets a new timestamp. Its place in the list does not
                // matter, because loading sorts by time.
                item.timestamp = System.currentTimeMillis();
                findExist = true;
                break;
            }
        }
        if(! findExist) 
        {
            HistoryItem item = new HistoryItem();
            item.keyword = keyword;
            item.timestamp = System.currentTimeMillis();
            // A new keyword goes in at index 0, so the trim below keeps it and drops the last,
            // oldest entry: six stored plus one new gives seven, cut back to six.
            history.add(0, item);
        }
        
        final int HISTORY_MAX_SIZE = 6;
        if(history.size() > HISTORY_MAX_SIZE) 
        {
            history = history.subList(0, HISTORY_MAX_SIZE);
        }
        SharedPreferences sp = context.getSharedPreferences("history_sp", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // The store is wiped before rewriting, so keywords cut by the trim are removed for good.
        // Each put is committed on its own.
        editor.clear().commit();
        for(HistoryItem item : history) 
        {
            editor.putLong(item.keyword, item.timestamp).commit();
        }
    }
    
    public List<HistoryItem> loadHistory(Context context) 
    {
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        SharedPreferences sp = context.getSharedPreferences("history_sp", Context.MODE_MULTI_PROCESS);
        Map<String, ?> kvs = sp.getAll();
        Set<String> keys = kvs.keySet();
        for(String key : keys) 
        {
            // Every stored value must be a long, because getLong is read for every key.
            long timestamp = sp.getLong(key, 0L);
            HistoryItem item = new HistoryItem();
            item.keyword = key;
            item.timestamp = timestamp;
            items.add(item);
        }
        
        Collections.sort(items, new HistoryComparator(this));
        final int HISTORY_MAX_SIZE = 6;
        if(items.size() > HISTORY_MAX_SIZE) 
        {
            // The returned list is a subList view of the sorted list.
            return items.subList(0, HISTORY_MAX_SIZE);
        } 
        else 
        {
            return items;
        }
    }
    
    
    public void clearHistory(Context context)
    {
    	SharedPreferences sp = context.getSharedPreferences("history_sp", Context.MODE_MULTI_PROCESS);
    	sp.edit().clear().commit();
    }
    
    public static class HistoryItem 
    {
        /**
         * The keyword is the preference key, so duplicate keywords cannot be stored.
         */
        public String keyword;
        public long timestamp;
    }
    
	
	
}
