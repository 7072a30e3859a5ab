/*
 * Builds a fixed nutrient lookup with the outer keys "chinese", "unit" and "suggest". Each inner
 * map is keyed by the same ten nutrient names and gives that nutrient's display label, its unit,
 * and its suggested amount as strings.
 */
package com.example.resultselect;

import java.util.HashMap;
import java.util.Map;

public class diet {
	
	
	/**
	 * Package-visible and filled by the constructor, so each instance holds its own copy of the
	 * three maps.
	 */
	Map<String,Map<String,String>> ans=null;
	public diet(){
		ans = new HashMap<String,Map<String,String>>();
		Map<String,String> chinese = new HashMap<String,String>();
		chinese.put("calorie", "熱量");
		chinese.put("protein", "蛋白質");
		chinese.put("fat", "脂肪");
		chinese.put("carbohydrate", "碳水化合物");
		chinese.put("dietaryfiber", "膳食纖維");
		chinese.put("iron", "鐵");
		chinese.put("calcium", "鈣");
		chinese.put("vitamin_c", "維生素C");
		chinese.put("riboflavin", "維生素B2");
		chinese.put("sodium", "鈉");
		
		ans.put("chinese", chinese);
		
		Map<String,String> unit = new HashMap<String,String>();
		// Pairs with the suggest map: calorie 2240 is read in Kcal, while sodium 2400 is read in
		// mg.
		unit.put("calorie", "Kcal");
		unit.put("protein", "g");
		unit.put("fat", "g");
		unit.put("carbohydrate", "g");
		unit.put("dietaryfiber", "g");
		unit.put("iron", "mg");
		unit.put("calcium", "mg");
		unit.put("vitamin_c", "mg");
		unit.put("riboflavin", "mg");
		unit.put("sodium", "mg");
		
		ans.put("unit", unit);
		
		Map<String,String> suggest = new HashMap<String,String>();
		suggest.put("calorie", "2240");
		suggest.put("protein", "50");
		suggest.put("fat", "73");
		suggest.put("carbohydrate", "335");
		suggest.put("dietaryfiber", "35");
		suggest.put("iron", "15");
		suggest.put("calcium", "1000");
		suggest.put("vitamin_c", "80");
		// All amounts are strings that callers must parse, and riboflavin is a decimal, so integer
		// parsing would fail on it.
		suggest.put("riboflavin", "1.2");
		suggest.put("sodium", "2400");

		ans.put("suggest", suggest);
		
	}
	
}
