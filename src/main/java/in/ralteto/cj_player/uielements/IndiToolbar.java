/*
 * A toolbar that, on each draw, takes its background from the tab colour saved in UiManager, or
 * grey #666666 when that value is 0. Its title text is always white.
 */
package in.ralteto.cj_player.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;

public class IndiToolbar extends Toolbar {
    public IndiToolbar(Context context) {
        super(context);
    }

    public IndiToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndiToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reading the preference on every draw makes a new saved colour show at the next redraw.
        if(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext) == 0){
            int color = Color.parseColor("#666666");
            setBackgroundColor(color);
        }else {
            setBackgroundColor(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext));
        }

        setTitleTextColor(Color.WHITE);
    }

}
