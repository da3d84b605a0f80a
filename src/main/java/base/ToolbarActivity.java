package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Host of the screens that show a toolbar. The fragments reach the bar through it to set their
 * title.
 */
public class ToolbarActivity extends AppCompatActivity {

    /**
     * Null until setupToolbar has set a bar, unless the theme itself provides one.
     */
    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    public void setupToolbar(Toolbar toolbar) {
        // Call after setContentView with a toolbar from that layout. The theme must have no action
        // bar of its own, or this throws.
        setSupportActionBar(toolbar);
    }
}
