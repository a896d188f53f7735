/*
 * Extends Word16Value with a list of StateItem entries, a FrameImageTextBase handler and a long
 * timestamp. The constructor installs an empty list, so getItems returns a list until setItems
 * replaces it.
 */
package lanvozo;

import java.util.ArrayList;

class RemoteTrackState extends Word16Value
{
    public RemoteTrackState()
    {
        setItems(new ArrayList<StateItem>());
    }

    public ArrayList<StateItem> getItems()
    {
        return _Items;
    }

    private ArrayList<StateItem> _Items;

    public FrameImageTextBase getHandler()
    {
        return _Handler;
    }

    private FrameImageTextBase _Handler;

    public long getTimestamp()
    {
        return _Timestamp;
    }

    private long _Timestamp;

    public void setItems(ArrayList<StateItem> value)
    {
        _Items = value;
    }

    public void setHandler(FrameImageTextBase value)
    {
        _Handler = value;
    }

    public void setTimestamp(long value)
    {
        _Timestamp = value;
    }
}
