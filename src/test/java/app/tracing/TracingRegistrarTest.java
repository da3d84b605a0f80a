/*
 * Checks that TracingRegistrar returns the registrar's components in order. The unnamed one comes
 * back untouched, and each named one is replaced by a component with the same interfaces, name and
 * factory result. ShadowTrace records the sections. While the first factory runs, a section named
 * after its component is open. Once both named factories have run, the sections first and last are
 * closed and none remains open.
 */
package app.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class TracingRegistrarTest {

  @Test
  public void wrapsEachNamedComponentSoItsCreationIsTraced() {
    List<String> openWhileCreating = new ArrayList<>();
    Component<String> first = Component.builder(String.class).name("first")
        .factory(container -> {
          openWhileCreating.addAll(ShadowTrace.getCurrentSections());
          return "one";
        }).build();
    Component<Integer> unnamed = Component.of(2, Integer.class);
    Component<Long> last = Component.builder(Long.class).name("last").factory(container -> 3L).build();

    // The registrar is a lambda returning the three components, so processRegistrar works on
    // exactly this list.
    List<Component<?>> wrapped =
        new TracingRegistrar().processRegistrar(() -> Arrays.asList(first, unnamed, last));

    assertEquals(3, wrapped.size());
    assertSame(unnamed, wrapped.get(1));
    assertEquals(first.getProvidedInterfaces(), wrapped.get(0).getProvidedInterfaces());
    assertEquals("last", wrapped.get(2).getName());
    // These factories never read their container, so null is enough to call them.
    assertEquals("one", wrapped.get(0).getFactory().create(null));
    assertEquals(3L, wrapped.get(2).getFactory().create(null));
    assertEquals(Arrays.asList("first"), openWhileCreating);
    assertEquals(Arrays.asList("first", "last"), new ArrayList<>(ShadowTrace.getPreviousSections()));
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
  }
}
