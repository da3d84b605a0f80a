/*
 * Checks that FieldDescriptor equality and hash codes follow the name together with the property
 * map, so a descriptor with a property differs from the bare one made by of. toString lists only
 * the property values, 7 here, not their class keys.
 */
package app.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FieldDescriptorTest {

  @Test
  public void equalByNameAndAllProperties() {
    Map<Class<?>, Object> properties = new HashMap<>();
    properties.put(Integer.class, 7);
    FieldDescriptor tagged = new FieldDescriptor("id", properties);
    FieldDescriptor same = new FieldDescriptor("id", new HashMap<>(properties));

    assertEquals(FieldDescriptor.of("id"), new FieldDescriptor("id", new HashMap<>()));
    assertNotEquals(FieldDescriptor.of("id"), tagged);
    assertNotEquals(FieldDescriptor.of("name"), FieldDescriptor.of("id"));
    assertEquals(same, tagged);
    assertEquals(same.hashCode(), tagged.hashCode());
    assertEquals("FieldDescriptor{name=id, properties=[7]}", tagged.toString());
  }
}
