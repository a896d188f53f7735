/*
 * Typed collection of Buffer items: it turns its backing list into a Buffer array, and asking it
 * to create a new collection throws AbstractMethodError.
 */
package lanvozo;

import java.util.ArrayList;

public class BufferCollection extends BufferCollectionBase<Buffer, BufferCollection, BufferFormat>
{
	@Override
	protected Buffer[] createArray(ArrayList<Buffer> list)
	{
		return list.toArray(new Buffer[0]);
	}

	// Not supported by this collection.
	protected TypedCollection createCollection()
	{
		throw new AbstractMethodError();
	}
}
