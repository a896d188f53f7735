/*
 * A collection of inputs tied to a single output. When an input is attached, the current output is
 * captured and then added to that input. When an input is detaching, the output is captured again
 * and later removed from it. The captured values, not getOutput, are what reach the inputs, so
 * changing the output affects only later attach and detach events.
 */
package lanvozo;

public abstract class MediaInputBase<TIOutput extends MediaOutput<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInput extends MediaInput<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends BufferFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends BufferBase<TFormat, TBuffer>, TBufferCollection extends BufferCollectionBase<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormatBase<TFormat>, TMediaInputCollection extends MediaInputBase<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TMediaInputCollection>> extends TypedCollection<TIInput, TMediaInputCollection>
{
	public MediaInputBase(TIOutput output)
	{
		setOutput(output);
	}

	private TIOutput output;

	private TIOutput attachedOutput;

	private TIOutput detachedOutput;

	public void dispose()
	{
		// Clears the inputs first, while the output references are still set, and only then drops
		// them.
		clear();

		this.setOutput(null);
		this.attachedOutput = null;
		this.detachedOutput = null;
	}

	public TIOutput getOutput()
	{
		return this.output;
	}

	@Override
	protected void onInputAttached(TIInput input)
	{
		super.onInputAttached(input);

		this.attachedOutput = this.getOutput();
	}

	@Override
	protected void addOutputToInput(TIInput input)
	{
		super.addOutputToInput(input);

		// Adds the output captured by the latest onInputAttached; this is null if none has run
		// since construction or dispose.
		input.addInput(this.attachedOutput);
	}

	@Override
	protected void onInputDetaching(TIInput input)
	{
		super.onInputDetaching(input);

		this.detachedOutput = this.getOutput();
	}

	@Override
	protected void removeOutputFromInput(TIInput input)
	{
		super.removeOutputFromInput(input);

		// Removal is skipped when no output was captured at detach time, for example after
		// dispose.
		if (this.detachedOutput != null)
		{
			input.removeInput(this.detachedOutput);
		}
	}

	public void setOutput(TIOutput value)
	{
		this.output = value;
	}
}
