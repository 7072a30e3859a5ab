/*
 * Checks the band frame helpers: CRCinfo's CRC over a known input, the layout of Action's battery
 * frame, and CRCinfo keeping a received block only when its trailing CRC matches.
 */
package com.fenvomex.activitytracker.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionFrameTest {

    @Test
    public void crcIsXmodemHighByteFirst() {
        // 0x31C3 is the standard CRC-16/XMODEM check value for the ASCII digits 1 to 9, and its
        // high byte comes first.
        byte[] crc = new CRCinfo().generate("123456789".getBytes());
        assertArrayEquals(new byte[] {0x31, (byte) 0xC3}, crc);
    }

    @Test
    public void batteryFrameIsMarkerBodyAndCrc() {
        byte[] frame = new Action().battery();
        // The frame is 20 bytes: a 0x7E marker, a 0x14 code, 16 bytes of 0xFF (read as -1 in a
        // signed byte) and two CRC bytes.
        assertEquals(20, frame.length);
        assertEquals(0x7E, frame[0]);
        assertEquals(0x14, frame[1]);
        for (int i = 2; i < 18; i++) {
            assertEquals(-1, frame[i]);
        }
        byte[] body = new byte[17];
        // The CRC covers bytes 1 to 17, which is the code and the body, and leaves out the marker.
        System.arraycopy(frame, 1, body, 0, 17);
        byte[] crc = new CRCinfo().generate(body);
        assertEquals(crc[0], frame[18]);
        assertEquals(crc[1], frame[19]);
    }

    @Test
    public void blockIsKeptOnlyWithItsCrc() {
        // The 4102 bytes are a marker, three header bytes, 4096 data bytes and two CRC bytes.
        byte[] block = new byte[4102];
        block[0] = 0x7E;
        block[1] = 0x06;
        block[2] = 0x00;
        block[3] = 0x02;
        for (int i = 4; i < 4100; i++) {
            // The cast wraps, so the data repeats every 256 bytes.
            block[i] = (byte) i;
        }
        byte[] covered = new byte[4099];
        // As in the battery frame, the CRC covers everything after the marker up to the CRC, which
        // here is 4099 bytes.
        System.arraycopy(block, 1, covered, 0, 4099);
        byte[] crc = new CRCinfo().generate(covered);
        block[4100] = crc[0];
        block[4101] = crc[1];

        CRCinfo good = new CRCinfo();
        good.setBuffer(block, block.length);
        assertTrue(good.checkBlock(0));
        assertEquals(1, good.getRightBlockListSize());

        // Flipping one data bit breaks the CRC match, so the block is rejected and the kept list
        // stays empty.
        block[50] ^= 1;
        CRCinfo bad = new CRCinfo();
        bad.setBuffer(block, block.length);
        assertFalse(bad.checkBlock(0));
        assertEquals(0, bad.getRightBlockListSize());
    }
}
