/*
 * A text view that picks its font from an asset path saved in UiManager when it is built, and its
 * text colour on every draw. An empty saved path falls back to the bundled MavenPro font, and a
 * colour of 0 falls back to white.
 */
package in.ralteto.cj_player.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;

public class IndiTextView extends AppCompatTextView {

    public IndiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IndiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndiTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // In the layout editor no preferences or app assets are available, so font loading is
        // skipped there.
        if (!isInEditMode()) {
            String tfV = UiManager.getTypeFace(ApplicationRaltetoPlayer.applicationContext);
            // getTypeFace returns "" when nothing was saved, so that case maps to the bundled font
            // path.
            if(tfV.equals("")){
               tfV = "fonts/MavenPro-Regular.ttf";
            }
            // The path is resolved inside the app's assets, so a saved value must be a path
            // relative to the assets folder.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), tfV);
            setTypeface(tf);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A colour of 0 means unset and falls back to opaque white.
        if(UiManager.getTextViewColor(ApplicationRaltetoPlayer.applicationContext) == 0){
            setTextColor(Color.WHITE);
        }else {
            setTextColor(UiManager.getTextViewColor(ApplicationRaltetoPlayer.applicationContext));
        }
    }
}
