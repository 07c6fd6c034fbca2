// Stand-in for the stats SDK's ad-position logger: logs the ad position it is given, keeps nothing.
package stats.sdk.core.event.log;

public final class EventLogger {
    public static void Log(String position) {
        android.util.Log.d("AdPosition", position);
    }
}
