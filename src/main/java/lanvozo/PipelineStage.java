/*
 * Declares a clocked pipeline stage that accepts inputs of type TIOutput and reports its input
 * format and a JSON string taken from its input. The type parameters tie the output, stage, frame,
 * buffer, collection and format types together.
 */
package lanvozo;

public interface PipelineStage<TIOutput extends MediaOutputCollector<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInput extends PipelineStage<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends BufferFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends BufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormatBase<TFormat>>
    extends ClockedStream
{
    void addInput(TIOutput input);

    TFormat getInputFormat();

    String getPipelineJsonFromInput();

    boolean removeInput(TIOutput input);
}
