package calmelio.util.registry;

/**
 * A sand type that the sand helper can discover and look up by its serialized name.
 */
public interface RegistrySand {
    String getSerializedName();
}
