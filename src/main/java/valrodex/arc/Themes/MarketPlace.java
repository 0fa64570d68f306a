/*
 * Hosts MarketPlaceFragment in a plain frame whose id is set to settings_container, so the
 * fragment transaction can find it.
 */
package valrodex.arc.Themes;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import valrodex.arc.R;

/** The theme store screen: it shows the store's list (MarketPlaceFragment). */
public class MarketPlace extends AppCompatActivity {
    public static List<MarketPlaceList> marketPlaceLists;
    public static int tappedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        FrameLayout page = new FrameLayout(this);
        page.setId(R.id.settings_container);
        setContentView(page);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MarketPlaceFragment()).commit();
        }
    }
}
