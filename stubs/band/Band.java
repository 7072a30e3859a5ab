package band;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import bandraw.RawHours;

import com.fenvomex.activitytracker.blue.CRCinfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for the wristband (a BLE device) under Robolectric. It holds hourly values and answers
 * what the app sends as the band does: the LE scan (BandAdapter), the GATT connection and service
 * discovery (BandGatt), and each 20-byte frame written to fff5 with notifications on fff4.
 * Frames: 0x12 version, 0x14 battery, 0x32 user info, 0x15 data info, 0x16 data blocks (206
 * notifications carrying one 4102-byte block), 0x10 time, 0x13 reset, 0x17 data finished,
 * 0x28 call/SMS alert, 0x30..0x35 settings (kept). Every frame received is recorded.
 *
 * Blocks are in the raw format bandraw.RawHours writes (256 hour records a block), numbered by
 * ring slot.
 */
public final class Band {

    public static final UUID SERVICE = UUID.fromString("f000fff0-0451-4000-b000-000000000000");
    public static final UUID NOTIFY = UUID.fromString("f000fff4-0451-4000-b000-000000000000");
    public static final UUID WRITE = UUID.fromString("f000fff5-0451-4000-b000-000000000000");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Block slots in the band's flash ring; serials run 0..RING-1. */
    static final int RING = 512;
    private static final int RECORDS = RawHours.PAYLOAD / RawHours.RECORD;

    private static final List<Band> installed = new ArrayList<Band>();
    private static Application installedIn;

    public final String address;
    public final String name;
    /** Firmware version: 15 ASCII characters. */
    public String version = "FW1.02 20150930";
    public int battery = 87;
    public int rssi = -60;
    /** Ring slot of the oldest block held. */
    public int start = 0;
    /** While true every connection attempt fails (status 133). */
    public boolean failConnections;

    private int corruptSerial = -1;
    private final List<RawHours.Hour> hours = new ArrayList<RawHours.Hour>();
    private final List<byte[]> frames = new ArrayList<byte[]>();
    private final Map<Integer, byte[]> settings = new HashMap<Integer, byte[]>();
    private final CRCinfo crc = new CRCinfo();

    private Band(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** Puts a band in range for this test: the scan finds it and connections reach it. */
    public static Band install(String address, String name) {
        Band band = new Band(address, name);
        bands().add(band);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothDevice device = Shadow.extract(adapter.getRemoteDevice(address));
        device.setName(name);
        if (adapter.getBluetoothLeScanner() != null) {
            ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
            scanner.addScanResult(new ScanResult(adapter.getRemoteDevice(address),
                    ScanRecord.parseFromBytes(band.advertisement()), band.rssi, 0));
        }
        return band;
    }

    /** The bands installed in this test (a new Application means a new test). */
    static List<Band> bands() {
        if (installedIn != RuntimeEnvironment.getApplication()) {
            installed.clear();
            installedIn = RuntimeEnvironment.getApplication();
        }
        return installed;
    }

    static Band at(String address) {
        for (Band band : bands()) {
            if (band.address.equals(address)) {
                return band;
            }
        }
        return null;
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Adds one hour of values; records go into the blocks in the order added. */
    public Band hour(int year, int month, int day, int hour, int steps, int kcal, int metres,
            int sedentary, int light, int moderate, int vigorous, int sleep, int offWrist) {
        RawHours.Hour record = new RawHours.Hour(year, month, day, hour);
        record.steps = steps;
        record.calories = kcal;
        record.distance = metres;
        record.sedentary = sedentary;
        record.light = light;
        record.moderate = moderate;
        record.vigorous = vigorous;
        record.sleep = sleep;
        record.offWrist = offWrist;
        hours.add(record);
        return this;
    }

    /** The next sending of the block with this serial goes out with one payload byte wrong. */
    public void corruptOnce(int serial) {
        corruptSerial = serial;
    }

    /** Every frame written to fff5, in order. */
    public List<byte[]> frames() {
        return frames;
    }

    /** The command code (byte 1) of every frame received, in order. */
    public List<Integer> codes() {
        List<Integer> codes = new ArrayList<Integer>();
        for (byte[] frame : frames) {
            codes.add(frame.length > 1 ? frame[1] & 0xFF : -1);
        }
        return codes;
    }

    /** The last 0x30..0x35 settings frame received with this code, or null. */
    public byte[] setting(int code) {
        return settings.get(code);
    }

    /** The blocks the band holds, in ring order, as it sends them. */
    public byte[] blocks() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int i = 0; i < blockCount(); i++) {
            all.write(block(i), 0, RawHours.BLOCK);
        }
        return all.toByteArray();
    }

    private int blockCount() {
        return (hours.size() + RECORDS - 1) / RECORDS;
    }

    private byte[] block(int i) {
        return RawHours.blocks(hours.subList(i * RECORDS, Math.min(hours.size(), (i + 1) * RECORDS)), (start + i) % RING);
    }

    /** Advertising data: flags and the complete local name. */
    byte[] advertisement() {
        byte[] text = name.getBytes();
        byte[] adv = new byte[5 + text.length];
        adv[0] = 2;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = (byte) (text.length + 1);
        adv[4] = 0x09;
        System.arraycopy(text, 0, adv, 5, text.length);
        return adv;
    }

    /** The band's GATT service fff0 as one connection sees it. */
    BluetoothGattService newService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /**
     * Takes one frame written to fff5 and returns the notifications that answer it. A frame that
     * is not 0x7E + 17 bytes + a matching CRC is recorded but not answered.
     */
    List<byte[]> receive(byte[] frame) {
        frames.add(frame.clone());
        List<byte[]> answer = new ArrayList<byte[]>();
        if (frame.length < 20 || frame[0] != 0x7E
                || !Arrays.equals(crc.generate(Arrays.copyOfRange(frame, 1, 18)), Arrays.copyOfRange(frame, 18, 20))) {
            return answer;
        }
        int code = frame[1] & 0xFF;
        int first = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        int count = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
        switch (code) {
        case 0x12:
            answer.add(reply(0x02, version.getBytes()));
            break;
        case 0x14:
            answer.add(reply(0x04, (byte) battery));
            break;
        case 0x15:
            answer.add(reply(0x05, (byte) (start >> 8), (byte) start, (byte) (blockCount() >> 8),
                    (byte) blockCount(), (byte) ((RING - 1) >> 8), (byte) (RING - 1)));
            break;
        case 0x16:
            for (int n = 0; n < count; n++) {
                sendBlock((first + n) % RING, answer);
            }
            break;
        case 0x17:
            if (first == start && count == blockCount()) {
                start = (start + count) % RING;
                hours.clear();
            }
            answer.add(reply(0x07, frame[2], frame[3], frame[4], frame[5]));
            break;
        case 0x10:
        case 0x13:
            answer.add(reply(code - 0x10));
            break;
        case 0x28:
            answer.add(reply(0x2A));
            break;
        case 0x30: case 0x31: case 0x32: case 0x33: case 0x34: case 0x35:
            settings.put(code, frame.clone());
            answer.add(reply(code + 8));
            break;
        default:
            break;
        }
        return answer;
    }

    /** One block as 206 notifications of 20 bytes, the last padded with 0xFF. */
    private void sendBlock(int serial, List<byte[]> answer) {
        int i = (serial - start + RING) % RING;
        if (i >= blockCount()) {
            return;
        }
        byte[] sent = Arrays.copyOf(block(i), 206 * 20);
        Arrays.fill(sent, RawHours.BLOCK, sent.length, (byte) 0xFF);
        if (serial == corruptSerial) {
            sent[100] ^= 0x5A;
            corruptSerial = -1;
        }
        for (int at = 0; at < sent.length; at += 20) {
            answer.add(Arrays.copyOfRange(sent, at, at + 20));
        }
    }

    /** A 20-byte reply: 0x7E, code, parameters, 0xFF padding, CRC of bytes 1..17. */
    private byte[] reply(int code, byte... parameters) {
        byte[] frame = new byte[20];
        Arrays.fill(frame, (byte) 0xFF);
        frame[0] = 0x7E;
        frame[1] = (byte) code;
        System.arraycopy(parameters, 0, frame, 2, Math.min(parameters.length, 16));
        byte[] sum = crc.generate(Arrays.copyOfRange(frame, 1, 18));
        frame[18] = sum[0];
        frame[19] = sum[1];
        return frame;
    }
}
