package lanvozo;

/**
 * A service that ServiceLocator hands out by name.
 */
class NamedService {
    private final String name;

    NamedService(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
