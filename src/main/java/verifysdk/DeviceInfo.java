/*
 * Static holder for the Android ID and MAC address that Collector hashes, plus a reader for the
 * wlan0 hardware address and a check for the Wi-Fi state permission.
 */
package verifysdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;

public class DeviceInfo {
    public static String macAddress;
    public static boolean macRead;
    public static String androidId;
    public static boolean androidIdRead;

    /** The wlan0 hardware address, or "" when there is none. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // A colon goes before every byte but the first, giving for example
                // 0a:1b:2c:3d:4e:5f for a six-byte address.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean hasWifiStatePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
