package verifysdk;

public class CollectCallback {
    private final DeviceCollectTask task;

    public CollectCallback(DeviceCollectTask task) {
        this.task = task;
    }

    /** Called when collection ended; deviceId is null when it failed. */
    public void onCollected(String deviceId) {
        task.onCollected(deviceId);
    }
}
