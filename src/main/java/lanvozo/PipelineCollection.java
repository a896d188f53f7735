/*
 * MediaInputBase specialization over MediaInput, InputProcessor, MediaFrame and AudioFormat3 that
 * wraps an inner media input and supplies the typed processor array conversion.
 */
package lanvozo;

import java.util.ArrayList;

public class PipelineCollection extends MediaInputBase<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3, PipelineCollection>
{
    /**
     * @param inner The inner media input.
     */
    public PipelineCollection(MediaInput inner)
	{
        super(inner);
	}

	@Override
	protected InputProcessor[] toProcessorArray(ArrayList<InputProcessor> processors)
	{
		return processors.toArray(new InputProcessor[0]);
	}

    protected TypedCollection createCollection()
    {
        throw new AbstractMethodError();
    }
}
