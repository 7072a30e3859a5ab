/*
 * Builds the fixed 20-byte command frames that are written to a Bluetooth device, and checks the
 * replies the device sends back. Each command method except notifyenabled fills a 17-byte body,
 * puts the command code in body byte 0, and pads unused bytes with -1 (0xFF). It then asks
 * crc.generate for two check bytes over that body and copies 0x7E, the body and the check bytes
 * into the frame. thisDataInfo parses start, size and flash counters from a reply that passes its
 * check and stores them for the getters. acceptDeviceDataFinishInfo must run before
 * getDeviceDataFinishInfo can report a match.
 */
package com.fenvomex.activitytracker.blue;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/***
 * This class contains bluetooth commands and value conversion
 *
 */
public class Action {

    private final String TAG = Action.class.getSimpleName();
    /**
     * One checksum generator builds the check bytes for every outgoing frame and recomputes them
     * for incoming replies, so both directions use the same calculation.
     */
    public CRCinfo crc = new CRCinfo();
    /**
     * The date and time fields below are read once, when the Action is created. timeSend sends
     * those values in bytes 1 to 8, while its seconds count in bytes 9 to 12 uses the clock at
     * call time.
     */
    private GregorianCalendar calendar = new GregorianCalendar();

    // Year, Month (0 = January so display month value +1), Day
    private int year = calendar.get(Calendar.YEAR);
    private int month = calendar.get(Calendar.MONTH) + 1;
    private int day = calendar.get(Calendar.DAY_OF_MONTH);

    // Day of the week
    private int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);

    // Hours (24 hour clock), Minutes, Seconds
    private int hour = calendar.get(Calendar.HOUR_OF_DAY);
    private int min = calendar.get(Calendar.MINUTE);
    private int sec = calendar.get(Calendar.SECOND);

    /**
     * Filled only by thisDataInfo after a reply passes its check bytes; each value stays 0 until
     * then.
     */
    private int datareceiveStart = 0;

    // Store the high and low byte
    // Convert to an integer for use by the program
    private int datareceiveSize = 0;
    private int datareceiveFlash = 0;
    /**
     * Read from the same reply bytes as datareceiveSize but never passed through the size limits,
     * so it can differ from datareceiveSize after a reply is accepted.
     */
    private int thisTotalFile = 0;

    // Store this information
    private byte[] dataInfo = new byte[20];
    /**
     * Only indexes 6 to 9 are used: 6 and 7 hold the check bytes received in a finish reply, and 8
     * and 9 hold the check bytes recomputed over that reply.
     */
    private byte[] dataFinishInfo = new byte[20];

    /**
     * Command 0x13 with body byte 1 set to 0 and bytes 2 to 16 padded with 0xFF.
     */
    public byte[] resetSend() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];
        tempCommand[0] = (byte) 0x13;
        tempCommand[1] = 0;

        for (int i = 2; i < 17; i++)
            tempCommand[i] = -1;
        // The check bytes cover only the 17-byte body. The leading 0x7E is added afterwards and is
        // not part of the checksum.
        byte[] CRC = crc.generate(tempCommand);
        finalCommand[0] = 0x7E;
        // Shifts the body up by one so frame index x holds body index x-1. This leaves slot 0 for
        // 0x7E and slots 18 and 19 for the check bytes.
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Command 0x10: bytes 1 to 8 carry century, year, month, day, weekday, hour, minute and second
     * as packed decimal digits. Bytes 9 to 12 carry a big-endian count of seconds measured from
     * 2000-01-01.
     */
    public byte[] timeSend() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];
        // Get the last two digits of the current year
        // Such as [2014] ----- the year_up [20] year_low [14]
        int year_temp = year;
        // For 2014, year_up is 20 and year_low is 14, which transfromTime turns into 0x20 and
        // 0x14.
        int year_up = year_temp / 100;
        int year_low = year_temp % 100;
        tempCommand[0] = (byte) 0x10;
        tempCommand[1] = transfromTime(year_up);
        tempCommand[2] = transfromTime(year_low);
        tempCommand[3] = transfromTime(month);
        tempCommand[4] = transfromTime(day);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is sent without any change
        // of base.
        tempCommand[5] = transfromTime(dayofweek);
        tempCommand[6] = transfromTime(hour);
        tempCommand[7] = transfromTime(min);
        tempCommand[8] = transfromTime(sec);

        // Seconds since 2000-01-01, split into 4 bytes
        long[] trans = new long[3];
        // The divisors are 2^24, 2^16 and 2^8, so the seconds value is split into four bytes, most
        // significant first.
        trans[0] = 0x1000000;
        trans[1] = 0x10000;
        trans[2] = 0x100;
        long diff_sec;
        byte[] byteHaex = new byte[4];


        // Timestamp using ms
        GregorianCalendar calendar = new GregorianCalendar();
        TimeZone tzone = TimeZone.getDefault();
        long time;

        Calendar years2000 = Calendar.getInstance();
        // Calendar.set does not clear the millisecond field, so each Calendar keeps the
        // milliseconds of the instant it was obtained. This leaves up to a second of noise before
        // the division by 1000.
        years2000.set(2000, 0, 1, 0, 0, 0);

        Calendar tacalendarn = Calendar.getInstance();
        // Copies the current date and time, to whole-second fields, into a second Calendar in the
        // default zone.
        tacalendarn.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));

        long difference;
        // When the default zone is in daylight time on that instant, its DST savings (for example
        // 3600000 ms) are added to the milliseconds before the 2000 baseline is subtracted.
        if (tzone.inDaylightTime(new Date(tacalendarn.getTimeInMillis()))) time = tacalendarn.getTimeInMillis() + tzone.getDSTSavings();
        else time = tacalendarn.getTimeInMillis();

        Log.d(TAG, tzone.getID());
        // Zone IDs are matched with contains, so any ID holding one of these names takes this
        // branch. These four subtract one hour (3600000 ms) from the difference.
        if (tzone.getID().contains("Pacific/Tongatapu") || tzone.getID().contains("Pacific/Fiji") || tzone.getID().contains("Australia/Adelaide") || tzone.getID().contains("Australia/Sydney")) {
            difference = time - years2000.getTimeInMillis() - 3600000;
        } else if (tzone.getID().contains("Asia/Vladivostok") || tzone.getID().contains("Asia/Yekaterinburg") || tzone.getID().contains("Asia/Oral") || tzone.getID().contains("Asia/Amman") || tzone.getID().contains("Europe/Moscow") || tzone.getID().contains("Asia/Omsk") || tzone.getID().contains("Asia/Krasnoyarsk") || tzone.getID().contains("Asia/Irkutsk") || tzone.getID().contains("Asia/Yakutsk") || tzone.getID().contains("Asia/Magadan") ) {
            // These zones add one hour (3600000 ms) instead.
            difference = time - years2000.getTimeInMillis() + 3600000;
        }else if(tzone.getID().contains("America/Caracas")){
            // This zone subtracts half an hour (1800000 ms).
            difference = time - years2000.getTimeInMillis() - 1800000;
        }
        else {
            difference = time - years2000.getTimeInMillis();
        }

        // Integer division drops any fraction of a second.
        diff_sec = difference / 1000;

        // byteHaex holds the same four bytes as body bytes 9 to 12 below and is not sent.
        byteHaex[0] = (byte) (diff_sec / trans[0]);
        byteHaex[1] = (byte) ((diff_sec % trans[0]) / trans[1]);
        byteHaex[2] = (byte) (((diff_sec % trans[0]) % trans[1]) / trans[2]);
        byteHaex[3] = (byte) (((diff_sec % trans[0]) % trans[1]) % trans[2]);

        // Pads bytes 9 to 16 first; bytes 9 to 12 are then overwritten with the seconds count, so
        // only 13 to 16 stay 0xFF.
        for (int i = 9; i < 17; i++)
            tempCommand[i] = -1;

        // For diff_sec 0x12345678 the four bytes are 0x12, 0x34, 0x56, 0x78. The byte cast keeps
        // only the low 8 bits of the first quotient if the count ever reaches 2^32.
        tempCommand[9] = (byte) (diff_sec / trans[0]);
        tempCommand[10] = (byte) ((diff_sec % trans[0]) / trans[1]);
        tempCommand[11] = (byte) (((diff_sec % trans[0]) % trans[1]) / trans[2]);
        tempCommand[12] = (byte) (((diff_sec % trans[0]) % trans[1]) % trans[2]);

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Packs a value of 0 to 99 as two decimal digits in the high and low nibble: 45 gives 4*16+5 =
     * 0x45. Values of 100 or more overflow the nibble, for example 123 gives 12*16+3 = 195, which
     * the cast stores as -61.
     */
    public byte transfromTime(int time) {
        return (byte) (((time / 10) * 16) + (time % 10));
    }

    /**
     * Returns a fresh two-byte array {1, 0} with no 0x7E start byte or check bytes, unlike the
     * command methods.
     */
    public byte[] notifyenabled() {
        byte[] notienabled = {1, 0};
        return notienabled;
    }

    /**
     * Parameterless command 0x14: bytes 1 to 16 are all 0xFF. Several methods below follow the
     * same pattern and differ only in the code.
     */
    public byte[] battery() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x14;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x11.
     */
    public byte[] time_info() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x11;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x12.
     */
    public byte[] reply_version() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x12;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x18.
     */
    public byte[] test_protocol() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x18;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Same as battery with code 0x24.
     */
    public byte[] bluetooth_address() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x24;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x25.
     */
    public byte[] mode_func() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x25;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x27.
     */
    public byte[] mode_func_state() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x27;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Command 0x35 with byte 1 set to 1 for true and 0 for false.
     */
    public byte[] phoneSwitch(boolean phoneS) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x35;
        if (phoneS)
            tempCommand[1] = 1;
        else
            tempCommand[1] = 0;

        for (int i = 2; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x22.
     */
    public byte[] cal_info() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x22;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Same as battery with code 0x23.
     */
    public byte[] history_upload() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x23;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Same as battery with code 0x26.
     */
    public byte[] history_clear() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x26;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Command 0x30. min is a whole number of minutes split into hours and minutes, and begin and
     * end are "H:M" strings. For true, "90", "08:30" and "22:05", bytes 1 to 7 are 1, 0x01, 0x30,
     * 0x08, 0x30, 0x22, 0x05.
     */
    public byte[] sedentaryTime(boolean flag_switch, String min, String begin, String end) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x30;
        if (flag_switch)
            tempCommand[1] = 1;
        else
            tempCommand[1] = 0;

        // Integer.parseInt throws NumberFormatException for text that is not a decimal integer, so
        // callers must pass digits only.
        tempCommand[2] = transfromTime(Integer.parseInt(min) / 60);
        tempCommand[3] = transfromTime(Integer.parseInt(min) % 60);

        // Without a ':' indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        tempCommand[4] = transfromTime(Integer.parseInt(begin.substring(0, begin.indexOf(":"))));
        tempCommand[5] = transfromTime(Integer.parseInt(begin.substring(begin.indexOf(":") + 1, begin.length())));

        tempCommand[6] = transfromTime(Integer.parseInt(end.substring(0, end.indexOf(":"))));
        tempCommand[7] = transfromTime(Integer.parseInt(end.substring(end.indexOf(":") + 1, end.length())));

        for (int i = 8; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Command 0x31. Byte 1 is a bit mask in which bit i is set for each true entry of flag_week,
     * plus one bit just above the last day, all only when flag_switch is true. With seven days,
     * days 0 and 2 set and the switch on, the mask is 1+4+128 = 133, stored as -123. With the
     * switch off it is 0.
     */
    public byte[] alarm(boolean flag_switch, String alarm_time, boolean[] flag_week) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];
        int var_Common = 0;

        for (int var_i = 0; var_i < flag_week.length; var_i++) {
            if (flag_switch && flag_week[var_i]) {
                // Math.pow returns a double; the compound += narrows the sum back to int, which is
                // exact for these powers of two.
                var_Common += Math.pow(2, var_i);
            }
        }

        if (flag_switch)
            var_Common += Math.pow(2, flag_week.length);

        tempCommand[0] = 0x31;
        // The cast keeps the low 8 bits, so bits for a flag_week longer than 7 entries are lost.
        tempCommand[1] = (byte) var_Common;
        tempCommand[2] = transfromTime(Integer.parseInt(alarm_time.substring(0, alarm_time.indexOf(":"))));
        tempCommand[3] = transfromTime(Integer.parseInt(alarm_time.substring(alarm_time.indexOf(":") + 1, alarm_time.length())));
        for (int i = 4; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Command 0x32. Height and weight are cast to single bytes, so only 0 to 255 keep their bit
     * pattern: 180 is stored as -76 (0xB4), and 300 wraps to 44.
     */
    public byte[] userInfo(int var_height, int var_weight) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x32;
        tempCommand[1] = (byte) var_height;
        tempCommand[2] = (byte) var_weight;

        for (int i = 3; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];
        return finalCommand;
    }

    /**
     * Command 0x33 with byte 1 set to 1 for true and 0 for false.
     */
    public byte[] rightHand(boolean flag_hand) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x33;
        if (flag_hand)
            tempCommand[1] = 1;
        else
            tempCommand[1] = 0;

        for (int i = 2; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Command 0x34 with byte 1 set to 1 for true and 0 for false.
     */
    public byte[] forCeSleeping(boolean flag_switch) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x34;

        if (flag_switch)
            tempCommand[1] = 1;
        else
            tempCommand[1] = 0;

        for (int i = 2; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Command 0x16. The four bytes are copied as given, each pair high byte first, the same order
     * getHex reads.
     */
    public byte[] dataSend(byte start_H, byte start_L, byte filenumber_H, byte filenumber_L) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x16;
        tempCommand[1] = start_H;
        tempCommand[2] = start_L;
        tempCommand[3] = filenumber_H;
        tempCommand[4] = filenumber_L;

        for (int i = 5; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Same as battery with code 0x15.
     */
    public byte[] dataInfo_Send() {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x15;
        for (int i = 1; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Command 0x17 with the same layout as dataSend.
     */
    public byte[] dataFinish_Send(byte startH, byte startL, byte fileH, byte fileL) {
        byte[] tempCommand = new byte[17];
        byte[] finalCommand = new byte[20];

        tempCommand[0] = 0x17;
        tempCommand[1] = startH;
        tempCommand[2] = startL;
        tempCommand[3] = fileH;
        tempCommand[4] = fileL;

        for (int i = 5; i < 17; i++)
            tempCommand[i] = -1;

        byte[] CRC = crc.generate(tempCommand);
        for (int x = 1; x < 18; x++) {
            finalCommand[x] = tempCommand[x - 1];
        }
        finalCommand[0] = 0x7E;
        finalCommand[18] = CRC[0];
        finalCommand[19] = CRC[1];

        return finalCommand;
    }

    /**
     * Joins two bytes as an unsigned big-endian 16-bit value: masking with 0xFF stops sign
     * extension, so (0x01, 0xFF) gives 256 + 255 = 511 rather than a negative number.
     */
    public int getHex(byte a, byte b) {
        int testA = (a & 0xFF) * 256;
        int testB = (b & 0xFF) * 1;
        int hex = testA + testB;
        return hex;
    }

    /**
     * Sets the size directly, without the limits thisDataInfo applies.
     */
    public void setdatareceiveSize(int size){
        datareceiveSize = size;
    }

    public int getDataReceiveStart() {
        return datareceiveStart;
    }

    public int getDataReceiveSize() {
        return datareceiveSize;
    }

    public int getDataReceiveFlash() {
        return datareceiveFlash;
    }

    public int getThisTotalFile() {
        return thisTotalFile;
    }

    /**
     * Only indexes 0 to 9 are ever written by thisDataInfo; the rest stay 0, and an index outside
     * 0 to 19 throws ArrayIndexOutOfBoundsException.
     */
    public byte getDataInfo(int index){
        return dataInfo[index];
    }

    /**
     * Checks a 20-byte reply by recomputing check bytes over reply bytes 1 to 17 and comparing
     * them with bytes 18 and 19. Only on a match are the counters and dataInfo updated; otherwise
     * they keep their earlier values. value must be at least 20 bytes long.
     */
    public void thisDataInfo(byte[] value) {
        byte[] tempCommand = new byte[17];
        for (int i = 1; i < 18; i++)
            tempCommand[i - 1] = value[i];
        byte[] CRC = crc.generate(tempCommand);


        // For reply bytes 2 to 7 of 0x00 0x05 0x00 0x40 0x01 0x00, start becomes 5, size 64 and
        // flash 256.
        if (CRC[0] == value[18] && CRC[1] == value[19]) {
            datareceiveStart = getHex(value[2], value[3]);

            datareceiveSize = getHex(value[4], value[5]);
            datareceiveFlash = getHex(value[6], value[7]);
            // Reads the same two bytes as datareceiveSize, but is stored before the size limits
            // below, so it keeps values they reset.
            thisTotalFile = getHex(value[4], value[5]);

            // dataInfo layout: 0 to 5 are the raw start, size and flash bytes, 6 and 7 the
            // received check bytes, and 8 and 9 the recomputed check bytes.
            dataInfo[0] = value[2];
            dataInfo[1] = value[3];
            dataInfo[2] = value[4];
            dataInfo[3] = value[5];
            dataInfo[4] = value[6];
            dataInfo[5] = value[7];
            dataInfo[6] = value[18];
            dataInfo[7] = value[19];
            dataInfo[8] = CRC[0];
            dataInfo[9] = CRC[1];
        }
        // These limits run whether or not the check matched, and act on whatever size is currently
        // stored. Sizes above 8191, and exactly 0x1206, become 0.
        if (datareceiveSize > 8191)
            datareceiveSize = 0;
        if (datareceiveSize == 0x1206) {
            datareceiveSize = 0;
        }

    }

    /**
     * Stores the received check bytes of a finish reply in dataFinishInfo 6 and 7 and the
     * recomputed ones in 8 and 9, overwriting the previous reply. buffer must hold at least 20
     * bytes.
     */
    public void acceptDeviceDataFinishInfo(byte[] buffer) {
        dataFinishInfo[6] = buffer[18];
        dataFinishInfo[7] = buffer[19];

        byte[] tempCommand = new byte[17];
        for (int i = 1; i < 18; i++)
            tempCommand[i - 1] = buffer[i];
        byte[] CRC = crc.generate(tempCommand);

        dataFinishInfo[8] = CRC[0];
        dataFinishInfo[9] = CRC[1];
    }

    /**
     * True only when the stored received and recomputed check bytes agree and neither received
     * byte is 0. Before any call to acceptDeviceDataFinishInfo all four bytes are 0, so it returns
     * false.
     */
    public boolean getDeviceDataFinishInfo() {
        if (dataFinishInfo[6] == dataFinishInfo[8] && dataFinishInfo[7] == dataFinishInfo[9] && dataFinishInfo[6] != 0 && dataFinishInfo[7] != 0) {
            return true;
        } else {
            return false;
        }
    }


}
