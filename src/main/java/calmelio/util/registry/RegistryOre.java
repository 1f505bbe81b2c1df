package calmelio.util.registry;

/**
 * An ore type that the ore helper can discover and look up by its serialized name.
 */
public interface RegistryOre {
    String getSerializedName();
}
