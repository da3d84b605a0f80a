package j;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Base class for menu wrappers. Wraps support menu items and sub-menus,
 * keeping one wrapper per wrapped object.
 */
public abstract class b_2 {
    // Simple cache to prevent wrapping the same item/sub-menu twice.
    public o.g_2<e0.b_2, MenuItem> b;
    public o.g_2<e0.c_2, SubMenu> c;
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    /**
     * Returns one wrapper per support menu item. The first call creates and caches it, and later
     * calls with the same item return that same wrapper. Items of any other type come back
     * unchanged.
     */
    public final MenuItem c(MenuItem menuItem) {
        if (menuItem instanceof e0.b_2) {
            e0.b_2 supportMenuItem = (e0.b_2) menuItem;
            // The cache is created lazily, on the first support item.
            if (b == null) {
                b = new o.g_2<>();
            }
            MenuItem menuItemWrapper = b.getOrDefault(supportMenuItem, null);
            if (menuItemWrapper == null) {
                menuItemWrapper = new c_2(a, supportMenuItem);
                b.put(supportMenuItem, menuItemWrapper);
            }
            return menuItemWrapper;
        }

        return menuItem;
    }

    /**
     * Same rule as for menu items, with a separate cache keyed by sub-menu.
     */
    public final SubMenu d(SubMenu subMenu) {
        if (subMenu instanceof e0.c_2) {
            e0.c_2 supportSubMenu = (e0.c_2) subMenu;
            if (c == null) {
                c = new o.g_2<>();
            }
            SubMenu subMenuWrapper = c.getOrDefault(supportSubMenu, null);
            if (subMenuWrapper == null) {
                subMenuWrapper = new g_2(a, supportSubMenu);
                c.put(supportSubMenu, subMenuWrapper);
            }
            return subMenuWrapper;
        }

        return subMenu;
    }
}
