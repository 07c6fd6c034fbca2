// Stand-in for the ad SDK's position logger: logs the ad position it is given, keeps nothing.
package lib.ads.stats.event.log;

public final class PositionLog {
    public static void Log(String position) {
        android.util.Log.d("AdPosition", position);
    }
}
