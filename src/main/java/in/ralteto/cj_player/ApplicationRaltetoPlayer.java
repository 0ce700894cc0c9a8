package in.ralteto.cj_player;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context in a static field for code that has no context of its own.
 */
public class ApplicationRaltetoPlayer extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
