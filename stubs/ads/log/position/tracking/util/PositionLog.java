// Stand-in for the ad SDK's position logger (static-imported Log): logs the ad position it is given, keeps nothing.
package ads.log.position.tracking.util;

public final class PositionLog {
    public static void Log(String position) {
        android.util.Log.d("AdPosition", position);
    }
}
