/*
 * Plain record of a user's named event with payload, count, retries and sent flag.
 */
package com.dalneno.videopaper.stats.model;

public class EventRecord {

    public Long recordId;
    public String userId;
    public String eventName;
    public String data;
    public int count;

    public int retries;
    public boolean sent;
}
