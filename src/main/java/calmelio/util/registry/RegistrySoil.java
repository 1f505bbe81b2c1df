package calmelio.util.registry;

/**
 * A soil type that the soil helper can discover and look up by its serialized name.
 */
public interface RegistrySoil {
    String getSerializedName();
}
