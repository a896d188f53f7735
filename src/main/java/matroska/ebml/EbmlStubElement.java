/*
 * Element base whose getPayload throws AbstractMethodError until a subclass overrides it.
 */
package matroska.ebml;

public abstract class EbmlStubElement extends EbmlElement {	
	protected byte[] getPayload() {
		throw new AbstractMethodError();
	}

	protected EbmlStubElement() {
	}	
}
