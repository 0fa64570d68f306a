/*
 * Builds its whole screen in code, sized as percentages of the display width: a number field, a
 * three-column keypad made from KEYS, and erase and call buttons. Keys only append to the field.
 * The call button opens the system dialer with the number filled in, so the user still confirms
 * there and this screen places no call itself.
 */
package valrodex.arc.ArcUtilities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.R;
import valrodex.arc.Themes.MyTheme;

/** The ring's dialer: a keypad that hands the number to the phone app. */
public class DialerActivity extends AppCompatActivity {
    /**
     * The order matters: with three columns the keys lay out as 1-2-3, 4-5-6, 7-8-9 and *-0-#.
     */
    static final String KEYS = "123456789*0#";
    TextView number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        int w = getResources().getDisplayMetrics().widthPixels;
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setGravity(Gravity.CENTER_HORIZONTAL);
        main.setBackgroundColor(Color.parseColor("#111111"));
        number = new TextView(this);
        number.setTextSize(32);
        number.setGravity(Gravity.CENTER);
        number.setTextColor(Constants.getFontColor(this));
        number.setBackground(MyTheme.getNumberBack(this));
        // On a 1080 px wide display the field is 972 by 216 px.
        main.addView(number, new LinearLayout.LayoutParams(w * 90 / 100, w * 20 / 100));
        GridLayout keypad = new GridLayout(this);
        keypad.setColumnCount(3);
        for (final char key : KEYS.toCharArray()) {
            TextView button = new TextView(this);
            button.setText(String.valueOf(key));
            button.setTextSize(28);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Constants.getFontColor(this));
            button.setTypeface(NewArcTheme.getFont(this));
            button.setOnClickListener(v -> number.append(String.valueOf(key)));
            // On a 1080 px display each key is 270 by 194 px; the fractions are truncated by
            // integer division.
            keypad.addView(button, new LinearLayout.LayoutParams(w * 25 / 100, w * 18 / 100));
        }
        main.addView(keypad);
        LinearLayout actions = new LinearLayout(this);
        TextView erase = new TextView(this);
        erase.setBackground(MyTheme.getRemoveNumber(this));
        erase.setContentDescription(getString(R.string.erase));
        erase.setOnClickListener(v -> {
            CharSequence text = number.getText();
            // Drops the last character. An empty field is left as it is.
            if (text.length() > 0) number.setText(text.subSequence(0, text.length() - 1));
        });
        TextView call = new TextView(this);
        call.setBackground(MyTheme.getCallImage(this));
        call.setContentDescription(getString(R.string.call));
        // Uri.encode turns "#" into "%23", so it reaches the dialer as typed instead of starting a
        // URI fragment.
        call.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number.getText().toString())))));
        actions.addView(erase, new LinearLayout.LayoutParams(w * 18 / 100, w * 18 / 100));
        actions.addView(call, new LinearLayout.LayoutParams(w * 18 / 100, w * 18 / 100));
        main.addView(actions);
        setContentView(main);
    }
}
