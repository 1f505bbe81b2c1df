package calmelio.util.registry;

/**
 * Whether a metal has the default set of parts, or all of them. RegistryMetalMixin makes every
 * RegistryMetal one, answering false unless the metal overrides these.
 */
public interface RegistryMetalExtended {
    boolean defaultParts();

    boolean allParts();
}
