/*
 * Checks BaseMenuWrapper's per-object wrappers. A plain menu item gets a MenuItemWrapperICS that
 * carries its title; the same item gets the same wrapper on a second call, and another item gets
 * its own. A plain SubMenu comes back unwrapped, while a SupportSubMenu is wrapped once in a
 * SubMenuWrapper.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.internal.view.SupportSubMenu;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuWrapperTest {

    @Test
    public void returnsOneWrapperPerItem() {
        Context context = RuntimeEnvironment.getApplication();
        // The empty anonymous body is what makes an instance of the wrapper base class.
        BaseMenuWrapper wrapper = new BaseMenuWrapper(context) { };
        MenuBuilder menu = new MenuBuilder(context);
        MenuItem first = menu.add("first");

        MenuItem wrapped = wrapper.getMenuItemWrapper(first);
        assertTrue(wrapped instanceof MenuItemWrapperICS);
        assertEquals("first", wrapped.getTitle().toString());
        assertSame(wrapped, wrapper.getMenuItemWrapper(first));
        assertNotSame(wrapped, wrapper.getMenuItemWrapper(menu.add("second")));

        SubMenu plain = menu.addSubMenu("plain");
        assertSame(plain, wrapper.getSubMenuWrapper(plain));
        // A dynamic proxy implements SupportSubMenu. It answers hashCode with 7 and equals by
        // identity, so it can be hashed and compared, and it returns null from every other method.
        SupportSubMenu support = (SupportSubMenu) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SupportSubMenu.class},
                (proxy, method, args) -> method.getName().equals("hashCode") ? 7 : method.getName().equals("equals") ? proxy == args[0] : null);
        SubMenu subWrapper = wrapper.getSubMenuWrapper(support);
        assertTrue(subWrapper instanceof SubMenuWrapper);
        assertSame(subWrapper, wrapper.getSubMenuWrapper(support));
    }
}
