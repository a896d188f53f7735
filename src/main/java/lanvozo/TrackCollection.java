/*
 * Typed collection of media streams. It turns its backing list into an array, filters streams by
 * media type, and throws AbstractMethodError when asked to create a new collection.
 */
package lanvozo;

import java.util.ArrayList;

public class TrackCollection extends TypedCollection<AbstractMediaStream, TrackCollection>
{
	@Override
	protected AbstractMediaStream[] createArray(ArrayList<AbstractMediaStream> list)
	{
		return list.toArray(new AbstractMediaStream[0]);
	}

	/**
	 * Returns a new list of the streams whose type equals the given one, in collection order. The
	 * list is built unchecked, so the caller's chosen T must match those streams.
	 */
	public <T extends AbstractMediaStream> ArrayList<T> filterByType(MediaType type)
	{
		ArrayList retVal = new ArrayList();

		// Cycle through, looking for matches.
		for (AbstractMediaStream stream : super.getValues())
		{
			if (ObjectUtil.areEqual(stream.getType(), type))
			{
				retVal.add(stream);
			}
		}

		return retVal;
	}

	// Not supported by this collection.
	protected TypedCollection createCollection()
	{
		throw new AbstractMethodError();
	}
}
