/*
 * Stand-in for the colour picker library petrov.kristiyan.colorpicker, which no registry here
 * serves. Only the members that the app calls: a dialog with a button for each given colour in
 * the given number of columns, the default colour marked; a pick reports its position and
 * colour, Cancel reports onCancel.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private final Activity activity;
    private ArrayList<String> colors = new ArrayList<>();
    private int columns = 5;
    private int defaultColor;
    private OnChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setDefaultColorButton(int color) {
        defaultColor = color;
        return this;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(grid)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                grid.addView(row);
            }
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            Button button = new Button(activity);
            button.setBackgroundColor(color);
            // The default colour's button is marked with a check.
            button.setText(color == defaultColor ? "\u2713" : "");
            button.setTextColor(Color.GRAY);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onChooseColor(position, color);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, 120, 1));
        }
        dialog.show();
    }
}
