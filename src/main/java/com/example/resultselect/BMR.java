/*
 * Provides three independent numeric lookups: an activity multiplier chosen by level, a body
 * weight that is replaced by a height-based standard when it lies outside ±10% of that standard,
 * and a factor chosen by age and sex.
 */
package com.example.resultselect;

public class BMR {
	private static final String DB = "DB";
	/**
	 * Levels 1 to 4 give 1.3 to 1.9; any other level gives 0.
	 */
	public static double Kind(int kind){
		double Fold = 0;
    	if(kind==1){
    		Fold = 1.3;
        }else if(kind==2){
        	Fold = 1.5;
        }else if(kind==3){
        	Fold = 1.7;
        }else if(kind==4){
        	Fold = 1.9;
        }
		return Fold;
	}
	
	public static double Weight(int age,int sex,int weight,int height){
		double BodyWeight=weight;
		double Standard=0;
		double weightS,weightE;
    	if(sex==1){
    		// With sex 1 and height 170 the standard is 63, so weights from 56.7 to 69.3 pass
    		// unchanged and a weight of 80 becomes 63.
    		Standard = (height-80)*0.7;
    		weightS=Standard*1.1;
    		weightE=Standard*0.9;
        }else{
        	Standard = (height-70)*0.6;
        	weightS=Standard*1.1;
    		weightE=Standard*0.9;
        }
    	if(BodyWeight>weightS||BodyWeight<weightE)
    		BodyWeight = Standard;
		return BodyWeight;
	}
	
	public static double BmrValue(int age,int sex){
		double Mjul=0;
    	// Age 19 is handled here, not in the next branch. Age 70 falls in the 51–70 branch, so
    	// only ages above 70 reach the 20.7 that ignores sex.
    	if(age<=19){
    		if(sex==1){
            	Mjul = 64.1874-1.7039*age-0.1697*Math.pow(age, 2)+0.0083*Math.pow(age, 3);
            }else{
            	Mjul = 64.0984-2.6623*age-0.0630*Math.pow(age, 2)+0.0050*Math.pow(age, 3);
            }
        }else if(age>=19&&age<=30){
        	if(sex==1){
        		Mjul = 24.0;
        	}else{
        		Mjul = 23.6;
        	}
        }else if(age>=31&&age<=50){
        	if(sex==1){
        		Mjul = 22.3;
        	}else{
        		Mjul = 21.7;
        	}
        }else if(age>=51&&age<=70){
        	if(sex==1){
        		Mjul = 21.5;
        	}else{
        		Mjul = 20.7;
        	}
        }else if(age>=70){
        	Mjul = 20.7;
        }
		return Mjul;
	}
}
