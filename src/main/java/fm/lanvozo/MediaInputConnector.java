/*
 * Keeps a set of outputs wired to a single input: adding an output calls its addOutput with the
 * input captured in onAdding, and removing one calls removeOutput with the input captured in
 * onRemoving. The input can be replaced at any time through setInput and affects only later
 * additions and removals.
 */
package fm.lanvozo;

public abstract class MediaInputConnector<TIOutput extends RaiseFrameSource<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInput extends ProcessFrameSource<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends Frame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBufferBase<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormatBase<TFormat>, TMediaOutputCollection extends MediaInputConnector<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TMediaOutputCollection>> extends OutputCollectionBase<TIOutput, TMediaOutputCollection>
{
	private TIInput connectedInput;
	private TIInput removedInput;
	private TIInput input;

	public MediaInputConnector(TIInput input)
	{
		super();

		setInput(input);
	}

	@Override
	protected void onAdding(TIOutput output)
	{
		super.onAdding(output);

		// onAdded connects the output to this captured input rather than reading the input again.
		connectedInput = getInput();
	}

	@Override
	protected void onAdded(TIOutput output)
	{
		super.onAdded(output);

		output.addOutput(connectedInput);
	}

	/**
	 * Removes every output, then clears the input and both captured inputs.
	 */
	public void reset()
	{
		removeAll();

		setInput(null);

		connectedInput = null;

		removedInput = null;
	}

	public TIInput getInput()
	{
		return input;
	}

	@Override
	protected void onRemoving(TIOutput output)
	{
		super.onRemoving(output);

		removedInput = getInput();
	}

	@Override
	protected void onRemoved(TIOutput output)
	{
		super.onRemoved(output);

		TIInput removedInput = this.removedInput;
		// When no input was set at removal, the output is not disconnected from anything.
		if (removedInput != null)
		{
			output.removeOutput(removedInput);
		}
	}

	public void setInput(TIInput value)
	{
		input = value;
	}
}
