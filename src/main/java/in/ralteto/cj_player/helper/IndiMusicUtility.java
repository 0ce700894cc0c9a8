package in.ralteto.cj_player.helper;

import java.util.Locale;

public class IndiMusicUtility {

    /**
     * Formats milliseconds as minutes and seconds, "m:ss": 185000 gives "3:05".
     */
    public static String getAudioDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
