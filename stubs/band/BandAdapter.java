package band;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.util.Arrays;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Stand-in for the radio's side of an LE scan (Robolectric's adapter only records the callbacks):
 * each installed Band answers a started scan with its advertisement, posted on the main looper,
 * while the scan still runs; a radio switched on turns on a moment later and says so, as on a
 * device. Registered with shadows= in robolectric.properties.
 */
@Implements(BluetoothAdapter.class)
public class BandAdapter extends ShadowBluetoothAdapter {

    @RealObject
    private BluetoothAdapter adapter;

    @Override
    @Implementation
    protected boolean startLeScan(UUID[] services, final BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(services, callback);
        if (started && (services == null || Arrays.asList(services).contains(Band.SERVICE))) {
            for (final Band band : Band.bands()) {
                Band.later(new Runnable() {
                    public void run() {
                        if (getLeScanCallbacks().contains(callback)) {
                            callback.onLeScan(adapter.getRemoteDevice(band.address), band.rssi, band.advertisement());
                        }
                    }
                });
            }
        }
        return started;
    }

    @Override
    @Implementation
    protected boolean enable() {
        Band.later(new Runnable() {
            public void run() {
                setState(BluetoothAdapter.STATE_ON);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
            }
        });
        return true;
    }
}
