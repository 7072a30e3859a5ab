package com.example.analysisserver;

import bandraw.RawHours;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the analysis algorithm of the native library com_example_analysisserver_AnalysisServer
 * (AnalysisServer.TestAnalysis, reached through the JNI shim in stubs/native/). Plain, not a real
 * activity algorithm: each hour record of the raw file (format in bandraw.RawHours) gives that
 * hour's values of its day, and each run of consecutive hours with sleep minutes is one sleep
 * episode, read off the minutes as below. Times are local, in the default time zone.
 */
public final class NativeAnalysis {
    private NativeAnalysis() {
    }

    public static resultSerials TestAnalysis(String filename) {
        TreeMap<Long, RawHours.Hour> byTime = new TreeMap<>();
        try {
            for (RawHours.Hour h : RawHours.read(Paths.get(filename))) {
                byTime.put(hourStart(h), h);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        resultAll_for_count all = new resultAll_for_count();
        Map<String, activityResult_for_count> days = new LinkedHashMap<>();
        List<Long> run = new ArrayList<>();
        for (Map.Entry<Long, RawHours.Hour> e : byTime.entrySet()) {
            RawHours.Hour h = e.getValue();
            activityResult_for_count day = days.get(h.year + "/" + h.month + "/" + h.day);
            if (day == null) {
                day = newDay(h);
                days.put(h.year + "/" + h.month + "/" + h.day, day);
                all.setComponentAct(day);
            }
            day.energy.set(h.hour, (double) h.calories);
            day.steps.set(h.hour, (double) h.steps);
            day.distance.set(h.hour, (double) h.distance);
            day.levelSedentary.set(h.hour, (double) h.sedentary);
            day.levelLight.set(h.hour, (double) h.light);
            day.levelModerate.set(h.hour, (double) h.moderate);
            day.levelVigrous.set(h.hour, (double) h.vigorous);
            day.levelSleep.set(h.hour, (double) h.sleep);
            day.levelTakeOff.set(h.hour, (double) h.offWrist);

            if (!run.isEmpty() && (h.sleep == 0 || e.getKey() != run.get(run.size() - 1) + 3600)) {
                all.setComponentSleep(episode(run, byTime));
                run.clear();
            }
            if (h.sleep > 0) {
                run.add(e.getKey());
            }
        }
        if (!run.isEmpty()) {
            all.setComponentSleep(episode(run, byTime));
        }
        resultSerials result = new resultSerials();
        result.setComponent(all);
        return result;
    }

    /** A day with 24 zero hours in every series. */
    private static activityResult_for_count newDay(RawHours.Hour h) {
        activityResult_for_count day = new activityResult_for_count();
        day.setYear(h.year - 2000);
        day.setMonth(h.month);
        day.setDay(h.day);
        for (int i = 0; i < 24; i++) {
            day.setEnerygy(i, 0);
            day.setSteps(i, 0);
            day.setDistance(i, 0);
            day.setLevelSedentary(i, 0);
            day.setLevelLight(i, 0);
            day.setLevelModerate(i, 0);
            day.setLevelVigrous(i, 0);
            day.setLevelSleep(i, 0);
            day.setLevelTakeOff(i, 0);
        }
        return day;
    }

    /**
     * On bed at the start of the first hour, off bed at the end of the last. The first hour's sleep
     * minutes lie at its end, the last hour's at its start (a one-hour episode sleeps to its end);
     * the minutes not slept between falling asleep and waking are wake minutes.
     */
    private static sleepResult_for_count episode(List<Long> run, Map<Long, RawHours.Hour> byTime) {
        long first = run.get(0), last = run.get(run.size() - 1);
        int slept = 0;
        for (long t : run) {
            slept += byTime.get(t).sleep;
        }
        sleepResult_for_count s = new sleepResult_for_count();
        s.onbedTimeStamp = first;
        s.offbedTimeStamp = last + 3600;
        s.startingTimeStamp = first + (60 - byTime.get(first).sleep) * 60L;
        s.endingTimeStamp = run.size() == 1 ? last + 3600 : last + byTime.get(last).sleep * 60L;
        s.setSleepLatency((int) (s.startingTimeStamp - s.onbedTimeStamp) / 60);
        s.setWakeLatency((int) (s.offbedTimeStamp - s.endingTimeStamp) / 60);
        s.setDuration((int) (s.endingTimeStamp - s.startingTimeStamp) / 60);
        s.setSleepMinutes(slept);
        s.setWakeMinutes(s.duration - slept);
        s.setSleepEfficiency(100.0 * slept / (run.size() * 60));
        return s;
    }

    private static long hourStart(RawHours.Hour h) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(h.year, h.month - 1, h.day, h.hour, 0, 0);
        return c.getTimeInMillis() / 1000L;
    }
}
