/*
 * Base for buffer transforms that are driven by apply and then finish. process runs that sequence
 * once with an HmacAuthenticator built from the context and salt, and returns what apply produced.
 */
package lanvozo;

public abstract class Pipeline
{
	private HmacAlgorithm context;

	public static DataBuffer process(HmacAlgorithm context, DataBuffer salt, DataBuffer value)
	{
		Pipeline pipeline = new HmacAuthenticator(context, salt);
		// The result is taken before finish runs flush.
		DataBuffer buffer = pipeline.apply(value);
		pipeline.finish();
		return buffer;
	}

	private void setContext(HmacAlgorithm value)
	{
		this.context = value;
	}

	public Pipeline(HmacAlgorithm context)
	{
		setContext(context);
	}

	protected abstract DataBuffer transform(DataBuffer value);

	protected abstract void flush();

	public DataBuffer apply(DataBuffer value)
	{
		return transform(value);
	}

	public void finish()
	{
		flush();
	}
}
