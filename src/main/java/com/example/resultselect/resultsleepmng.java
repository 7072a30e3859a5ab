/*
 * Holds one sleep record in public fields named after the nine resultsleepmng columns that
 * SleepSel selects; the constructor copies each argument into its field without checks.
 */
package com.example.resultselect;

public class resultsleepmng {
	public String u_id;
	public String recorddate;
	public int ordernum;
	public int score;
	public int onbedtime;
	public int sleeptime;
	public int wakeuptime;
	public int offbedtime;
	public int sleeptotaltime;
	
	public resultsleepmng(
			String u_id,
			String recorddate,
			int ordernum,
			int score,
			int onbedtime,
			int sleeptime,
			int wakeuptime,
			int offbedtime,
			int sleeptotaltime)
	{
		this.u_id = u_id;
		this.recorddate = recorddate;
		this.ordernum = ordernum;
		this.score = score;
		this.onbedtime = onbedtime;
		this.sleeptime= sleeptime;
		this.wakeuptime= wakeuptime;
		this.offbedtime= offbedtime;
		this.sleeptotaltime= sleeptotaltime;
	}

}
