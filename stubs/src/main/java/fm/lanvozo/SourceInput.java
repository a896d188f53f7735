/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): one input a source can capture from (a camera, a microphone).
 */
package fm.lanvozo;

public class SourceInput {
    private final String id;
    private final String name;

    public SourceInput(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
