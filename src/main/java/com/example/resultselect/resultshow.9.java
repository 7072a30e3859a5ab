package com.example.resultselect;

// Builds sleep summary strings for a user.
// It formats averages for the "effi", "mng" and "total" queries over a week or a month.
public class resultshow {

    /**
     * Returns a "-"-separated string that starts with "work-", or "nodata" when the underlying
     * fetch finds nothing. An unrecognised func returns just "work-".
     */
    public String sleepSelectAvgWeek (String func, String u_id, String y, String m, String d){
        String ans = "work-";
        //weekly
        if(func.equals("effi")){
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            // Goes back 6 days from the requested day, giving a 7-day range with both ends
            // included.
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*6));
            String dateStartSel = "";
            // Index 1 or 2 is zero-padded when below 10, so each field of the start string has two
            // digits. The end string uses y, m and d exactly as passed.
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }

            int[] dataWeekEff = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
            if(dataWeekEff == null){
                ans = "nodata";
                return ans;
            }
            else{
                ans += Integer.toString(dataWeekEff[0])+"-"+Integer.toString(dataWeekEff[1])+"-"+Integer.toString(dataWeekEff[2])+"-"+Integer.toString(dataWeekEff[3])+"-"+Integer.toString(dataWeekEff[4]);
                return ans;
            }
            

            
        }
        else if(func.equals("mng")){
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            // Covers the 24 hours from noon of the requested day (+12h) to noon of the next day
            // (+36h).
            String dateStartSel = Long.toString(dateEndCacu+12*3600);
            dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            String dateEndSel = Long.toString(dateEndCacu+36*3600);

            //compute
            int[][] dataDate = ResultSleepMng_SleepSel(u_id, dateStartSel, dateEndSel);
            if(dataDate == null){
                ans = "nodata";
                return ans;
            }
            else{
                // Only the first row is used. The output is field 3, then four timestamps of five
                // numbers each, then field 8, all joined by "-".
                ans+=dataDate[0][3]+"-";
                int[] timeGet = TimeStampToTime(dataDate[0][4]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][5]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][6]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][7]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                ans += dataDate[0][8];
                return ans;
            }
            
        }
        else if(func.equals("total")){
            //compute total
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*6));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            // Used only to decide between a summary and "nodata"; its rows are never read.
            int[][] checkWeekEff = ResultSleepEffi_fetchAll(u_id,dateStartSel,dateEncSel,0);
            
            if(checkWeekEff!=null){
                int nowdate = 0;
                int secondDateC = 0;
                // Checks each of the seven days before the requested day; i starts at 1, so the
                // requested day itself is not counted. Each day's window runs from noon (+12h) to
                // the next noon (+36h), measured from that day's midnight.
                for(int i=1; i<8; i++){
                    long dateC = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateC = dateC-(3600*24*i);
                    long dateCStart = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCStart = (dateCStart+12*3600)-(3600*24*i);
                    long dateCEnd = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCEnd = (dateCEnd+12*3600*3)-(3600*24*i);
                    
                    int[][] dataDateC = ResultSleepMng_SleepSel(u_id, Long.toString(dateCStart), Long.toString(dateCEnd));
                    if(dataDateC!=null){
                        nowdate+=1;
                        // Adds the sleep start's offset in seconds from that day's midnight.
                        // Because the window runs to the next noon, an offset can reach up to 36
                        // hours.
                        secondDateC += dataDateC[0][4]-(int)dateC;
                    }
                }
                // When no day had data, the divisor becomes 1 so the division cannot fail. The
                // offset then stays 0, and the reported time is the requested day's midnight.
                if(nowdate ==0){
                    nowdate+=1;
                }
                // This is integer division, so it truncates before Math.floor runs. For example,
                // offsets summing to 100000 over 3 days give 33333.
                secondDateC = (int)Math.floor(secondDateC/nowdate);

                // Adds the averaged offset back onto the requested day's midnight and reads only
                // indices 3 and 4. Any offset past 24 hours therefore still yields a clock time.
                int hourS = TimeStampToTime(secondDateC+(int)TimeToTimeStamp(y,m,d,"0","0","0"))[3];
                int minS = TimeStampToTime(secondDateC+(int)TimeToTimeStamp(y,m,d,"0","0","0"))[4]; 
                ans = ans + hourS+"-"+minS+"-";

                int avgPeriod = ResultSleepMng_fetchAvg(u_id,dateStartSel,dateEncSel);
                // Splits the average into two parts with integer division and remainder. For
                // example, 450 becomes 7 and 30.
                int aHour = (int)Math.floor(avgPeriod/60);
                int aMin = (int)Math.floor(avgPeriod%60);
                ans = ans + aHour+"-"+aMin+"-";

                int[] resultEW = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
                ans =  ans + resultEW[1] + "-" + resultEW[4] + "-";

                // Every "total" answer ends with this fixed suffix.
                ans = ans + "0-r";

                return ans;
                
            }
            else{
                ans = "nodata";
                return ans;
            }

            
        }
        else{
            // An unknown func falls through to the bare "work-" prefix with no fields.
            return ans;
        }
      
    }

    /**
     * Monthly version of sleepSelectAvgWeek. "effi" and "total" cover 30 days, and "mng" still
     * reads only the single night after the given date.
     */
    public String sleepSelectAvgMonth(String func, String u_id, String y, String m, String d){
        String ans = "work-";
        if(func.equals("effi")){
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            // Goes back 29 days, giving a 30-day range with both ends included.
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*29));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }

            int[] dataMonthEff = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
            if(dataMonthEff == null){
                ans = "nodata";
                return ans;
            }
            else{
                ans += Integer.toString(dataMonthEff[0])+"-"+Integer.toString(dataMonthEff[1])+"-"+Integer.toString(dataMonthEff[2])+"-"+Integer.toString(dataMonthEff[3])+"-"+Integer.toString(dataMonthEff[4]);
                return ans;
            }

        }
        else if(func.equals("mng")){
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            String dateStartSel = Long.toString(dateEndCacu+12*3600);
            dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            String dateEndSel = Long.toString(dateEndCacu+36*3600);

            //compute
            int[][] dataDate = ResultSleepMng_SleepSel(u_id, dateStartSel, dateEndSel);
            if(dataDate == null){
                ans = "nodata";
                return ans;
            }
            else{
                ans+=dataDate[0][3]+"-";
                int[] timeGet = TimeStampToTime(dataDate[0][4]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][5]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][6]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                timeGet = TimeStampToTime(dataDate[0][7]);
                ans = ans + timeGet[0]+"-"+timeGet[1]+"-"+timeGet[2]+"-"+timeGet[3]+"-"+timeGet[4]+"-";
                ans += dataDate[0][8];
                return ans;
            }
        }
        else if(func.equals("total")){
            String dateEncSel = y+"/"+m+"/"+d;
            long dateEndCacu = TimeToTimeStamp(y,m,d,"0","0","0");
            int dateEndCacuInt[] = TimeStampToTime((dateEndCacu-3600*24*29));
            String dateStartSel = "";
            if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]>=10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]>=10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            else if(dateEndCacuInt[1]<10 && dateEndCacuInt[2]<10){
                dateStartSel = Integer.toString(dateEndCacuInt[0])+"/"+"0"+Integer.toString(dateEndCacuInt[1])+"/"+"0"+Integer.toString(dateEndCacuInt[2]);
            }
            int[][] checkWeekEff = ResultSleepEffi_fetchAll(u_id,dateStartSel,dateEncSel,0);
            if(checkWeekEff!=null){

                int nowdate = 0;
                int secondDateC = 0;
                // Same as the weekly loop, but over the thirty days before the requested day.
                for(int i=1; i<31; i++){
                    long dateC = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateC = dateC-(3600*24*i);
                    long dateCStart = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCStart = (dateCStart+12*3600)-(3600*24*i);
                    long dateCEnd = TimeToTimeStamp(y,m,d,"0","0","0");
                    dateCEnd = (dateCEnd+12*3600*3)-(3600*24*i);

                    int[][] dataDateC = ResultSleepMng_SleepSel(u_id, Long.toString(dateCStart), Long.toString(dateCEnd));
                    if(dataDateC!=null){
                        nowdate+=1;
                        secondDateC+=dataDateC[0][4]-(int)dateC;
                    }
                }
                if(nowdate == 0){
                    nowdate+=1;
                }
                secondDateC = (int)(Math.floor(secondDateC/nowdate));
                int hourS = TimeStampToTime(secondDateC+(int)(TimeToTimeStamp(y,m,d,"0","0","0")))[3];
                int minS = TimeStampToTime(secondDateC+(int)(TimeToTimeStamp(y,m,d,"0","0","0")))[4]; 
                ans = ans+ Integer.toString(hourS)+"-"+ Integer.toString(minS) + "-";

                int avgPeriod = ResultSleepMng_fetchAvg(u_id,dateStartSel,dateEncSel);
                int aHour = (int)Math.floor(avgPeriod/60);
                int aMin = (int)Math.floor(avgPeriod%60);
                ans = ans + aHour+"-"+aMin+"-";

                int[] resultEM = ResultSleepEffi_fetchAvg(u_id,dateStartSel,dateEncSel);
                ans =  ans + resultEM[1] + "-" + resultEM[4] + "-";

                ans = ans + "0-r";

                return ans;

            }
            else{
                ans = "nodata";
                return ans;
            }

        }
        else{
            return ans;
        }
    }

    

    
}
