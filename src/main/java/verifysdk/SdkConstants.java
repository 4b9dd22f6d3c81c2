package verifysdk;

public class SdkConstants {
    public static int collectMode = 0;
}
