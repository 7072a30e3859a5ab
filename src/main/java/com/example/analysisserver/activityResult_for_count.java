/*
 * Holds one day's activity data: lists of values that grow through append-only setters, scalar
 * totals set by callers, and the day's year, month and date. Every field is public, so readers
 * such as resultSerials read them directly.
 */
package com.example.analysisserver;

import java.util.ArrayList;

public class activityResult_for_count {
//	Register values and levels as ArrayLists
	//Energy Expenditure
	public ArrayList<Double> energy = new ArrayList<Double>();
	//Physical Activity Level Counts
	public ArrayList<Double> levelVeryVigrous = new ArrayList<Double>();
	public ArrayList<Double> levelVigrous = new ArrayList<Double>();
	public ArrayList<Double> levelModerate = new ArrayList<Double>();
	public ArrayList<Double> levelLight = new ArrayList<Double>();
	public ArrayList<Double> levelSedentary = new ArrayList<Double>();
	//Physical Activity Level(sleep and takeOff)
	public ArrayList<Double> levelSleep = new ArrayList<Double>();
	public ArrayList<Double> levelTakeOff = new ArrayList<Double>();
	//Totals
	public double energyAll = 0;
	/**
	 * Nothing in this class derives these totals, or energyAll above, from the lists; callers must
	 * keep them in step.
	 */
	public double levelVV = 0;
	public double levelV = 0;
	public double levelM = 0;
	public double levelL = 0;
	public double levelS = 0;
	public double levelSl = 0;
	public double levelO = 0;
	
	/**
	 * Like levelVeryVigrous, steps_down has no setter here, so callers fill both through the
	 * public field.
	 */
	public ArrayList<Double> steps = new ArrayList<Double>();
	public ArrayList<Double> distance = new ArrayList<Double>();
	public double stepsAll = 0;
	public double distanceAll = 0;
	public double time_walk = 0;
	public double time_run = 0;
	public double time_bicycle = 0;
	public double time_sit = 0;
	public double time_others = 0;
	public double stairs_up = 0;
	public double stairs_down = 0;
	public ArrayList<Double> steps_down = new ArrayList<Double>();
	
	public int year = 0;
	public int month = 0;
	public int date = 0;
	public int duration = 0;
	
	public void setYear(int y){
		year = y;
	}
	public void setMonth(int m){
		month = m;
	}
	/**
	 * setDay writes the date field, which resultSerials prints after month.
	 */
	public void setDay(int d){
		date = d;
	}
	/**
	 * Each of these setters appends to the end of its list, so positions follow call order: three
	 * calls fill positions 0, 1 and 2, and a repeated value is kept twice.
	 */
	public void setEnerygy(int idx, double component){
		energy.add(component);
	}
	public void setSteps(int idx, double component){
		steps.add(component);
	}
	public void setDistance(int idx, double component){
		distance.add(component);
	}
	public void setLevelSedentary(int idx, double component){
		levelSedentary.add(component);
	}
	public void setLevelLight(int idx, double component){
		levelLight.add(component);
	}
	public void setLevelModerate(int idx, double component){
		levelModerate.add(component);
	}
	public void setLevelVigrous(int idx, double component){
		levelVigrous.add(component);
	}
	public void setLevelSleep(int idx, double component){
		levelSleep.add(component);
	}
	public void setLevelTakeOff(int idx, double component){
		levelTakeOff.add(component);
	}
}
