/*
 * Gives each support menu item or sub-menu one wrapper, built on first request and reused on later
 * calls, while any other item or sub-menu is returned unchanged. Each cache map is created lazily,
 * so it stays null until a support object of that kind is wrapped.
 */
package compat;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Base class for menu wrappers. Wraps support menu items and sub-menus,
 * keeping one wrapper per wrapped object.
 */
public abstract class BaseMenuWrapper {
    // Simple cache to prevent wrapping the same item/sub-menu twice.
    public SimpleArrayMap<SupportMenuItem, MenuItem> b;
    public SimpleArrayMap<SupportSubMenu, SubMenu> c;
    public final Context context;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (b == null) {
                b = new SimpleArrayMap<>();
            }
            // A miss returns null, which triggers building and storing a wrapper, so repeated
            // calls with the same item return the identical wrapper.
            MenuItem menuItemWrapper = b.getOrDefault(supportMenuItem, null);
            if (menuItemWrapper == null) {
                menuItemWrapper = new MenuItemWrapperICS(context, supportMenuItem);
                b.put(supportMenuItem, menuItemWrapper);
            }
            return menuItemWrapper;
        }

        // Plain items need no wrapping and never touch the cache.
        return menuItem;
    }

    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (c == null) {
                c = new SimpleArrayMap<>();
            }
            // Same lookup-or-create rule as for menu items, with a separate cache for sub-menus.
            SubMenu subMenuWrapper = c.getOrDefault(supportSubMenu, null);
            if (subMenuWrapper == null) {
                subMenuWrapper = new SubMenuWrapper(context, supportSubMenu);
                c.put(supportSubMenu, subMenuWrapper);
            }
            return subMenuWrapper;
        }

        return subMenu;
    }
}
