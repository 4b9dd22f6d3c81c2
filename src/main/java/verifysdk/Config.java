package verifysdk;

public class Config {
    public static boolean debug = false;
    /** Address of the verification server; ServiceImpl's endpoints are appended to it. */
    public static String serverUrl = "http://127.0.0.1:8080/";
}
