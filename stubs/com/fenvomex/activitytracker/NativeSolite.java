package com.fenvomex.activitytracker;

import com.example.analysisserver.NativeAnalysis;
import com.example.analysisserver.activityResult_for_count;
import com.example.analysisserver.resultAll_for_count;
import com.example.analysisserver.resultSerials;
import com.example.analysisserver.sleepResult_for_count;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the analysis algorithm of the native library libsolite (Analysis.bt4, reached
 * through the JNI shim stubs/native/solite.c). Plain, not a real activity algorithm: the raw file
 * in[1] is read as the results library's stand-in NativeAnalysis reads it (each hour record gives
 * that hour's values, each run of hours with sleep minutes is one sleep episode), and the results
 * come back as the statements SqliteReadWrite.analysisUpdata takes for user in[3], dates as M/d/yy.
 * Hourly values are added onto the stored ones: steps, calories in kcal x 1000, distance in cm,
 * intensity minutes per kind (0 sedentary .. 5 off-wrist). A sleep episode is filed under the day
 * whose noon-to-noon window holds its on-bed time, as SleepDay and Homepage look it up; its score
 * is its sleep efficiency.
 */
public final class NativeSolite {
    private NativeSolite() {
    }

    public static String[] bt4(int mode, String[] in) throws IOException {
        resultSerials result;
        try {
            result = NativeAnalysis.TestAnalysis(in[1]);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        String uid = in[3];
        List<String> out = new ArrayList<>();
        for (resultAll_for_count all : result.algo) {
            for (activityResult_for_count day : all.act) {
                String where = " where u_id=" + uid + " and recorddate='" + day.month + "/" + day.date
                        + "/" + String.format("%02d", day.year) + "'";
                out.add(hours("resultstep", day.steps, 1) + where);
                out.add(hours("resultcalorie", day.energy, 1000) + where);
                out.add(hours("resultdistance", day.distance, 100) + where);
                List<List<Double>> kinds = List.of(day.levelSedentary, day.levelLight, day.levelModerate,
                        day.levelVigrous, day.levelSleep, day.levelTakeOff);
                for (int kind = 0; kind < kinds.size(); kind++) {
                    out.add(hours("resultintensity", kinds.get(kind), 1) + where + " and kind=" + kind);
                }
            }
            Map<String, Integer> perDay = new HashMap<>();
            for (sleepResult_for_count s : all.sleep) {
                String date = nightOf(s.onbedTimeStamp);
                int order = perDay.merge(date, 1, Integer::sum);
                String where = ", where u_id=" + uid + " and recorddate='" + date + "'";
                int score = (int) s.sleepEfficiency;
                out.add("update resultsleepmng set ordernum=" + order + ",score=" + score
                        + ",onbedtime=" + s.onbedTimeStamp + ",sleeptime=" + s.startingTimeStamp
                        + ",wakeuptime=" + s.endingTimeStamp + ",offbedtime=" + s.offbedTimeStamp
                        + ",sleeptotaltime=" + s.duration + where);
                out.add("update resultsleepeffi set ordernum=" + order + ",score=" + score
                        + ",sleeplatency=" + s.sleepLatency + ",wakeupdelay=" + s.wakeLatency
                        + ",wakeuptimes=" + s.wakeMinutes + ",sleepefficiency=" + score + where);
                out.add("update sleep set total_items=total_items+1 where u_id=" + uid
                        + " and recorddate='" + date + "'");
            }
        }
        return out.toArray(new String[0]);
    }

    /** "update table set hour01=hour01+v1,...,hour24=hour24+v24,total=total+sum", values scaled. */
    private static String hours(String table, List<Double> values, int scale) {
        StringBuilder sql = new StringBuilder("update " + table + " set ");
        long total = 0;
        for (int i = 0; i < values.size(); i++) {
            long v = Math.round(values.get(i) * scale);
            total += v;
            String column = String.format("hour%02d", i + 1);
            sql.append(column).append('=').append(column).append('+').append(v).append(',');
        }
        return sql.append("total=total+").append(total).toString();
    }

    /** M/d/yy of the day whose window (noon before, noon of the day] holds the time. */
    private static String nightOf(long epochSeconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((epochSeconds + 12 * 3600 - 1) * 1000L);
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/"
                + String.format("%02d", c.get(Calendar.YEAR) % 100);
    }
}
