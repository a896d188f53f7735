package lanvozo;

/**
 * The base of the pipeline's concrete media formats (those that frames and buffers are typed by).
 */
public abstract class MediaFormat<TFormat extends MediaFormat<TFormat>> extends MediaFormatBase<TFormat> {
    protected MediaFormat(String name) {
        super(name);
    }
}
