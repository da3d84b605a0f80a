package app.descriptor;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a named field together with its properties, keyed by property type.
 */
public final class FieldDescriptor {
  /**
   * The map is stored as passed, not copied, so later changes by the caller show up in equals,
   * hashCode and toString.
   */
  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /**
   * Equality needs both the name and the whole properties map to match, so the same name with
   * different properties gives two distinct descriptors.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }

    FieldDescriptor that = (FieldDescriptor) o;

    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return 31 * name.hashCode() + properties.hashCode();
  }

  @Override
  public String toString() {
    // Only the property values are printed, not their class keys.
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }

  /** Creates a {@link FieldDescriptor} with the given name and no properties. */
  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }
}
