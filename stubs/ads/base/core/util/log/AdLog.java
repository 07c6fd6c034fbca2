// Stand-in for the ad SDK's position logger: logs the ad position it is given, keeps nothing.
package ads.base.core.util.log;

public final class AdLog {
    public static void Log(String position) {
        android.util.Log.d("AdPosition", position);
    }
}
