/*
 * Turns millisecond counts into display text and picks station defaults by name.
 */
package unnamed;

import java.util.Arrays;

public abstract class TimeUtils {
    /**
     * Minutes are not capped at 59: 3,725,000 ms is 3725 s, giving 62 minutes and 5 seconds, so
     * "62:05".
     */
    public static final String formatTimestamp(long j) {
        long j2 = j / 1000;
        long j3 = 60;
        long j4 = j2 / j3;
        long j5 = j2 % j3;
        return String.format("%02d:%02d",
                Arrays.copyOf(new Object[]{Long.valueOf(j4), Long.valueOf(j5)}, 2));
    }

    /**
     * 3,900,000 ms is 65 min, giving "1 hr 5 mins"; 30,000 ms rounds 0 up to "1 min"; 7,200,000 ms
     * gives "2 hr"; 0 gives "0 mins".
     */
    public static final String formatDurationHumanReadable(long j) {
        long j2 = j / 1000;
        long j3 = 60;
        long j4 = j2 / j3;
        if (j4 == 0 && j > 0) {
            j4 = 1;
        }
        long j5 = j4 / j3;
        long j6 = j4 % j3;
        String str = j5 + " hr";
        StringBuilder sb = new StringBuilder();
        sb.append(j6);
        sb.append(" ");
        sb.append(j6 == 1 ? "min" : "mins");
        String string = sb.toString();
        if (j5 <= 0 || j6 <= 0) {
            return j5 > 0 ? str : string;
        }
        return str + " " + string;
    }

    /**
     * Labels are tried in order through StringsKt.a0, and the first match picks its
     * StationDefaults value, with "96.3" or "Hao" both picking Hao; if none matches, j is
     * returned.
     */
    public static final long getStationDefault(String str, long j) {
        str.getClass();
        return StringsKt.a0(str, "Money FM", true) ? StationDefaults.INSTANCE.getMoneyFm()
                : StringsKt.a0(str, "Kiss", true) ? StationDefaults.INSTANCE.getKiss()
                        : StringsKt.a0(str, "ONE FM", true) ? StationDefaults.INSTANCE.getOneFm()
                                : StringsKt.a0(str, "UFM", true) ? StationDefaults.INSTANCE.getUfm()
                                        : (StringsKt.a0(str, "96.3", true)
                                                || StringsKt.a0(str, "Hao", true)) ? StationDefaults.INSTANCE.getHao() : j;
    }
}
