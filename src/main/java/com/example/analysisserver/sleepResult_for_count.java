/*
 * Plain holder for one sleep record's indices, timestamps, durations, statistics and scores. Every
 * field is public and starts at zero, each setter assigns one field, and resultSerials reads the
 * fields directly when logging.
 */
package com.example.analysisserver;

public class sleepResult_for_count {
    // sleepResult holds indices, timestamps and sleep indicators
    public int startingTimeIx = 0;
    public long startingTimeStamp = 0;
    public int endingTimeIx = 0;
    public long endingTimeStamp = 0;
    public long onbedTimeStamp = 0;
    public long offbedTimeStamp = 0;
    public int sleepLatency = 0;
    public int wakeLatency = 0;
    public int duration = 0;
    public int midPointTx = 0;
    public double activityMean = 0;
    public double activityMedian = 0;
    public double activitySD = 0;
    public int sleepMinutes = 0;
    public int wakeMinutes = 0;
    public double sleepEfficiency = 0;
    public double ppr = 0;
    public double pps = 0;
    public double ppl = 0;
    public double ppp = 0;
    public int ctimes = 0;
    public double ppunstable = 0;
    public double scoreManagement = 0;
    public double scoreEfficiency = 0;
    public double scorePosition = 0;  
	
	/**
	 * Setters only assign and check no ranges or order, so an ending index below the starting
	 * index is stored as given.
	 */
	public void setStartingTimeIx(int value) {
		this.startingTimeIx = value;
	}
	/**
	 * The four timestamp setters take an int and widen it into a long field, so only values up to
	 * 2147483647 can pass through them; larger ones must be assigned to the public field.
	 */
	public void setStartingTimeStamp(int value) {
		this.startingTimeStamp = value;
	}
	public void setEndingTimeIx(int value) {
		this.endingTimeIx = value;
	}
	public void setEndingTimeStamp(int value) {
		this.endingTimeStamp = value;
	}
	public void setOnbedTimeStamp(int value) {
		this.onbedTimeStamp = value;
	}
	public void setOffbedTimeStamp(int value) {
		this.offbedTimeStamp = value;
	}
	public void setSleepLatency(int value) {
		this.sleepLatency = value;
	}
	public void setWakeLatency(int value) {
		this.wakeLatency = value;
	}
	public void setDuration(int value) {
		this.duration = value;
	}
	public void setMidPointTx(int value) {
		this.midPointTx = value;
	}
	/**
	 * The mean, median and SD setters take double, so fractional values are kept as given.
	 */
	public void setActivityMean(double value) {
		this.activityMean = value;
	}
	public void setActivityMedian(double value) {
		this.activityMedian = value;
	}
	public void setActivitySD(double value) {
		this.activitySD = value;
	}
	public void setSleepMinutes(int value) {
		this.sleepMinutes = value;
	}
	public void setWakeMinutes(int value) {
		this.wakeMinutes = value;
	}
	public void setSleepEfficiency(double value) {
		this.sleepEfficiency = value;
	}
	public void setPpr(double value) {
		this.ppr = value;
	}
	public void setPps(double value) {
		this.pps = value;
	}
	public void setPpl(double value) {
		this.ppl = value;
	}
	public void setPpp(double value) {
		this.ppp = value;
	}
	/**
	 * ctimes is the only int among the fields from ppr to scorePosition, so its setter takes an
	 * int.
	 */
	public void setCtimes(int value) {
		this.ctimes = value;
	}
	public void setPpunstable(double value) {
		this.ppunstable = value;
	}
	public void setScoreManagement(double value) {
		this.scoreManagement = value;
	}
	public void setScoreEfficiency(double value) {
		this.scoreEfficiency = value;
	}
	public void setScorePosition(double value) {
		this.scorePosition = value;
	}	
}
