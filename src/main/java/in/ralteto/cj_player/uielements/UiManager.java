/*
 * Saves and reads app-wide look settings, namely tab colour, text colour, widget colour and a
 * typeface asset path, as static helpers with a string key each. The custom views in this package
 * call the getters while drawing, and the int getters return 0 when nothing is stored, which those
 * views treat as unset.
 */
package in.ralteto.cj_player.uielements;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every UI setting lives in the "IndiPlayer" preferences file, opened in private mode. Each
 * save uses commit(), which writes synchronously on the calling thread.
 */
public class UiManager {

    /**
     * Every helper fetches the preferences again through this method, and Android returns the same
     * shared instance for the same name within a process.
     */
    public static SharedPreferences getPreferanse(Context context) {
        return context.getSharedPreferences("IndiPlayer", Context.MODE_PRIVATE);
    }

    //TABLAYOUT COLOR
    public static void saveTabLayoutColor(Context temp, int colorCode) {
        // Read back by IndiTabLayout, IndiToolbar and IndiCollapsingToolbar, and used by MyMusic
        // to colour its dialog buttons.
        SharedPreferences.Editor editor = getPreferanse(temp).edit();
        editor.putInt("tab_color", colorCode);
        editor.commit();
    }
    public static int getTabLayoutColor(Context temp) {
        // The default of 0 is the value the views test for to choose their fallback grey.
        return getPreferanse(temp).getInt("tab_color", 0);
    }

    //TEXTVIEW COLOR
    public static void saveTextViewColor(Context temp, int colorCode) {
        SharedPreferences.Editor editor = getPreferanse(temp).edit();
        editor.putInt("text_color", colorCode);
        editor.commit();
    }

    public static int getTextViewColor(Context temp) {
        // The default of 0 makes IndiTextView fall back to white.
        return getPreferanse(temp).getInt("text_color", 0);
    }


    //WIDGET COLOR
    public static void saveWidgetColor(Context temp, int colorCode) {
        SharedPreferences.Editor editor = getPreferanse(temp).edit();
        editor.putInt("widget_color", colorCode);
        editor.commit();
    }

    public static int getWidgetColor(Context temp) {
        // Returns 0 when no widget colour has been saved.
        return getPreferanse(temp).getInt("widget_color", 0);
    }

    //TypeFace
    public static void saveTypeFace(Context temp, String colorCode) {
        SharedPreferences.Editor editor = getPreferanse(temp).edit();
        // The string stored here is the font asset path that IndiTextView loads.
        editor.putString("type_face", colorCode);
        editor.commit();
    }

    public static String getTypeFace(Context temp) {
        // The default of "" tells IndiTextView to use its bundled font.
        return getPreferanse(temp).getString("type_face", "");
    }

}
