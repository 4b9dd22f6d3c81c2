package verifysdk;

public class DeviceIds {
    public static String phoneImei;
    /** Set by the device collection; until then the device id is the Android ID. */
    public static String deviceId;

    public static String getDeviceId() {
        return deviceId != null ? deviceId : phoneImei;
    }
}
