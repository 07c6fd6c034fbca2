// Stand-in for the ad SDK's position logger: logs the ad position it is given, keeps nothing.
package lib.ads.tracking.event.log;

public final class AdLogger {
    public static void Log(String position) {
        android.util.Log.d("AdPosition", position);
    }
}
