/*
 * Declares three ways to obtain a DataBuffer, which differ in capacity, move and growth flags.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

public interface BufferFactory
{
    DataBuffer createBuffer(int capacity, boolean allowMove);

    DataBuffer createBufferWithFlags(int bytes, boolean allowMove, boolean allowGrow);

    DataBuffer createEmptyBuffer(int capacity);
}
