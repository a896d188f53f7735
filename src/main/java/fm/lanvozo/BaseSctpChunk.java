/*
 * Abstract chunk base that adds only a protected no-argument constructor.
 */
package fm.lanvozo;

abstract class BaseSctpChunk extends SctpChunkBase {

	protected BaseSctpChunk() {
		super();
	}

}
