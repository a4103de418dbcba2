/*
 * Links a DrawerLayout to a Toolbar's navigation button through ActionBarDrawerToggle. drawer_open
 * and drawer_close serve as the accessibility descriptions for opening and closing.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.teltano.povarenok.R;

/** The main screen's drawer toggle on its toolbar (appcompat's ActionBarDrawerToggle). */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
