package com.fendaza.library;

/**
 * One day's step totals; timestamp is the day's start in seconds.
 */
public class DaySportsData {
    /**
     * Nothing here checks that the walk and run fields add up to the totals.
     */
    public int totalSteps;
    public int totalTime;
    public int totalDistance;
    public int totalCalories;

    public int walkSteps;
    public int walkTime;
    public int walkDistance;
    public int walkCalories;

    public int runSteps;
    public int runTime;
    public int runDistance;
    public int runCalories;

    public long timestamp;
}
