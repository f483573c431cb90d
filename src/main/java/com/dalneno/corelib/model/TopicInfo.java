/*
 * Plain data holder for a topic's name and date range, filled from the topic detail response.
 */
package com.dalneno.corelib.model;

/**
 * A topic with the dates it runs between, as the topic detail call returns it.
 */
public class TopicInfo {
    public String topicName;
    /** First day of the topic, as the server formats it. */
    public String startTime;
    /** Last day of the topic, as the server formats it. */
    public String endTime;
}
