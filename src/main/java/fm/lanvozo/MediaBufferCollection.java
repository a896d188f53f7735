/*
 * Abstract base for collections of media buffers that adds no members to BaseCollection; its type
 * parameters bind buffer, collection and format types to one another.
 */
package fm.lanvozo;

public abstract class MediaBufferCollection<TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>>
        extends
        BaseCollection<TBuffer, TBufferCollection>
{

    ///#region Constructors

    protected MediaBufferCollection()
    {
    }

    ///#endregion

}
