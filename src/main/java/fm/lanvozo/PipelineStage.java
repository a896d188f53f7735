/*
 * Declares a pipeline stage that takes outputs as its inputs. It exposes its input format and a
 * JSON description built from its inputs, attaches outputs with addInput and detaches them with
 * removeInput, which returns a boolean.
 */
package fm.lanvozo;

public interface PipelineStage<TIOutput extends PipelineOutput<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInput extends PipelineStage<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends MediaFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>> extends PipelineObject
    {
    ///#region Properties

    TFormat getInputFormat();
    String getPipelineJsonFromInput();

    ///#endregion

    ///#region Methods

    void addInput(TIOutput output);
    boolean removeInput(TIOutput output);

    ///#endregion
    }
