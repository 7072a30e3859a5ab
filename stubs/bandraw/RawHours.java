package bandraw;

import com.fenvomex.activitytracker.blue.CRCinfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the wristband's raw data format (the band and its native analysis are not to be
 * had); the band-sync and analysis stand-ins both read and write it through this class.
 *
 * A raw file is a run of 4102-byte blocks as the band sends them:
 * 0x7E, 0x06, serial high, serial low, 4096 payload bytes, CRC high, CRC low
 * (CRC-16/XMODEM over bytes 1..4099, as CRCinfo checks it).
 * The payload is 256 records of 16 bytes, one per hour; a record whose first byte is 0xFF is empty.
 * Record: [0] year-2000, [1] month 1-12, [2] day, [3] hour 0-23, [4-5] steps (unsigned, high byte
 * first), [6-7] calories in kcal, [8-9] distance in metres, [10] sedentary minutes, [11] light
 * minutes, [12] moderate minutes, [13] vigorous minutes, [14] sleep minutes, [15] off-wrist minutes.
 * A sleep episode is a run of consecutive hours with sleep minutes > 0.
 */
public final class RawHours {
    public static final int BLOCK = 4102, PAYLOAD = 4096, RECORD = 16;

    /** One hour record; fields as in the record layout above, year in full (e.g. 2015). */
    public static final class Hour {
        public int year, month, day, hour, steps, calories, distance;
        public int sedentary, light, moderate, vigorous, sleep, offWrist;

        public Hour(int year, int month, int day, int hour) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
        }
    }

    private RawHours() {
    }

    /** The non-empty records of every block in the file, in file order. */
    public static List<Hour> read(Path file) throws IOException {
        byte[] raw = Files.readAllBytes(file);
        List<Hour> hours = new ArrayList<>();
        for (int b = 0; b + BLOCK <= raw.length; b += BLOCK) {
            for (int r = b + 4; r < b + 4 + PAYLOAD; r += RECORD) {
                if ((raw[r] & 0xFF) == 0xFF) {
                    continue;
                }
                Hour h = new Hour(2000 + u8(raw, r), u8(raw, r + 1), u8(raw, r + 2), u8(raw, r + 3));
                h.steps = u16(raw, r + 4);
                h.calories = u16(raw, r + 6);
                h.distance = u16(raw, r + 8);
                h.sedentary = u8(raw, r + 10);
                h.light = u8(raw, r + 11);
                h.moderate = u8(raw, r + 12);
                h.vigorous = u8(raw, r + 13);
                h.sleep = u8(raw, r + 14);
                h.offWrist = u8(raw, r + 15);
                hours.add(h);
            }
        }
        return hours;
    }

    /** The hours as blocks numbered from firstSerial, 256 records a block, the last one padded with 0xFF. */
    public static byte[] blocks(List<Hour> hours, int firstSerial) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int serial = firstSerial;
        for (int start = 0; start < hours.size(); start += PAYLOAD / RECORD) {
            byte[] block = new byte[BLOCK];
            block[0] = 0x7E;
            block[1] = 0x06;
            block[2] = (byte) (serial >> 8);
            block[3] = (byte) serial++;
            for (int i = 4; i < 4 + PAYLOAD; i++) {
                block[i] = (byte) 0xFF;
            }
            for (int k = 0; k < PAYLOAD / RECORD && start + k < hours.size(); k++) {
                Hour h = hours.get(start + k);
                int r = 4 + k * RECORD;
                byte[] rec = {(byte) (h.year - 2000), (byte) h.month, (byte) h.day, (byte) h.hour,
                        (byte) (h.steps >> 8), (byte) h.steps, (byte) (h.calories >> 8), (byte) h.calories,
                        (byte) (h.distance >> 8), (byte) h.distance, (byte) h.sedentary, (byte) h.light,
                        (byte) h.moderate, (byte) h.vigorous, (byte) h.sleep, (byte) h.offWrist};
                System.arraycopy(rec, 0, block, r, RECORD);
            }
            byte[] body = new byte[BLOCK - 3];
            System.arraycopy(block, 1, body, 0, body.length);
            byte[] crc = new CRCinfo().generate(body);
            block[BLOCK - 2] = crc[0];
            block[BLOCK - 1] = crc[1];
            out.write(block, 0, BLOCK);
        }
        return out.toByteArray();
    }

    private static int u8(byte[] raw, int i) {
        return raw[i] & 0xFF;
    }

    private static int u16(byte[] raw, int i) {
        return (u8(raw, i) << 8) | u8(raw, i + 1);
    }
}
