/*
 * A BlockElement whose only addition is the one-byte ID it reports.
 */
package matroska.ebml;

public class SimpleBlock extends BlockElement {	
	public static byte[] getSimpleBlockId() {
		return new byte[] { -93 };
	}

	public SimpleBlock() {
	}

	@Override
	public byte[] getId() {
		return getSimpleBlockId();
	}	
}
