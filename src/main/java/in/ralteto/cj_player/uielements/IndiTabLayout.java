/*
 * A tab bar that, on each draw, paints its background with the tab colour saved in UiManager, or
 * with grey #666666 when that value is 0. It always sets the selected-tab indicator to white.
 */
package in.ralteto.cj_player.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;

public class IndiTabLayout extends TabLayout {
    public IndiTabLayout(Context context) {
        super(context);
    }

    public IndiTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndiTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is read from preferences on every draw, so a change takes effect at the next
        // redraw.
        if(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext) == 0){
            int color = Color.parseColor("#666666");
            setBackgroundColor(color);
        }else {
            setBackgroundColor(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext));
        }
        setSelectedTabIndicatorColor(Color.WHITE);
    }
}
