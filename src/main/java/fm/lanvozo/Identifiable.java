/*
 * An Element that also exposes a string identifier through getId.
 */
package fm.lanvozo;

public interface Identifiable extends Element
{
    String getId();
}
