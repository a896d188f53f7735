/*
 * Collection of outputs tied to one input: adding an output calls addOutput on it with the
 * bridge's input, and removing one calls removeOutput with it. The input is captured in beforeAdd
 * and beforeRemove and used by onAdd and onRemove. release empties the collection and then drops
 * the input and both captured references.
 */
package lanvozo;

public abstract class MediaOutputBridge<TIOutput extends MediaOutput<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInput extends FrameProcessor<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends BufferFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormatBase<TFormat>, TMediaOutputCollection extends MediaOutputBridge<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TMediaOutputCollection>>
extends TypedCollection<TIOutput, TMediaOutputCollection>
{
    private TIInput input;

    public TIInput getInput()
    {
        return input;
    }

    public void setInput(TIInput value)
    {
        input = value;
    }

    /**
     * The input can later be replaced with setInput; outputs added after that receive the new one.
     */
    public MediaOutputBridge(TIInput input)
    {
        setInput(input);
    }

    private TIInput addedInput;

    private TIInput removedInput;

    @Override
    protected void beforeAdd(TIOutput item)
    {
        super.beforeAdd(item);

        // remember which input to add
        addedInput = this.getInput();
    }

    @Override
    protected void onAdd(TIOutput item)
    {
        // do the typical add
        super.onAdd(item);

        // add the input
        item.addOutput(addedInput);
    }

    public void release()
    {
        // clear all outputs in this bridge
        clear();

        // clear all other internal references
        setInput(null);
        addedInput = null;
        removedInput = null;
    }

    @Override
    protected void beforeRemove(TIOutput item)
    {
        super.beforeRemove(item);

        // remember which input to remove
        removedInput = this.getInput();
    }

    @Override
    protected void onRemove(TIOutput item)
    {
        // do the typical remove
        super.onRemove(item);

        // remove the input.
        if (removedInput != null)
        {
            item.removeOutput(removedInput);
        }
    }
}
