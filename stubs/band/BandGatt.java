package band;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the band's side of a GATT connection (Robolectric's BluetoothGatt only records).
 * When the app connects to an installed Band's address the band answers: the connection, service
 * discovery (fff0 with notify fff4 and write fff5), and each frame written to fff5 with its
 * notifications on fff4, once notifications are on (the CCC descriptor written 01 00, or 0x01
 * written to fff4). Answers are posted on the main looper. Registered with shadows= in
 * robolectric.properties.
 */
@Implements(BluetoothGatt.class)
public class BandGatt extends ShadowBluetoothGatt {

    private static final int GATT_ERROR = 133;

    @RealObject
    private BluetoothGatt gatt;

    private BluetoothGattService service;
    private boolean notifying;

    private Band band() {
        return Band.at(gatt.getDevice().getAddress());
    }

    /** connectGatt hands the app's callback over here: the band in range answers the attempt. */
    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        connectLater();
    }

    @Override
    @Implementation
    protected boolean connect() {
        if (!isConnected()) {
            connectLater();
        }
        return getGattCallback() != null;
    }

    private void connectLater() {
        final Band band = band();
        if (band == null || getGattCallback() == null) {
            return;
        }
        Band.later(new Runnable() {
            public void run() {
                if (band.failConnections) {
                    getGattCallback().onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED);
                } else if (!isClosed()) {
                    notifyConnection(band.address);
                }
            }
        });
    }

    @Override
    @Implementation
    protected boolean discoverServices() {
        Band band = band();
        if (band == null || !isConnected()) {
            return false;
        }
        if (service == null) {
            service = band.newService();
            addDiscoverableService(service);
        }
        Band.later(new Runnable() {
            public void run() {
                if (isConnected()) {
                    BandGatt.super.discoverServices();
                }
            }
        });
        return true;
    }

    @Override
    public boolean writeIncomingCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeIncomingCharacteristic(characteristic);
        byte[] value = characteristic.getValue();
        Band band = band();
        if (!written || band == null || !isConnected() || value == null || value.length == 0) {
            return written;
        }
        if (Band.NOTIFY.equals(characteristic.getUuid())) {
            notifying = value[0] == 1;
        } else if (Band.WRITE.equals(characteristic.getUuid())) {
            for (final byte[] notification : band.receive(value)) {
                Band.later(new Runnable() {
                    public void run() {
                        notifyApp(notification);
                    }
                });
            }
        }
        return written;
    }

    @Override
    @Implementation
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        boolean written = super.writeDescriptor(descriptor);
        byte[] value = descriptor.getValue();
        if (written && Band.CLIENT_CONFIG.equals(descriptor.getUuid())
                && Band.NOTIFY.equals(descriptor.getCharacteristic().getUuid()) && value != null && value.length > 0) {
            notifying = value[0] == 1;
        }
        return written;
    }

    private void notifyApp(byte[] value) {
        if (!notifying || !isConnected()) {
            return;
        }
        BluetoothGattCharacteristic notify = service.getCharacteristic(Band.NOTIFY);
        notify.setValue(value);
        getGattCallback().onCharacteristicChanged(gatt, notify, value);
    }
}
