/*
 * Declares only the Extractor callback; the class itself holds no state.
 */
package versions;

/**
 * A named version read from a given object; EnumMappers is one such reader.
 */
public final class VersionComponent {

    public interface Extractor {
        String extractVersion(Object obj);
    }
}
