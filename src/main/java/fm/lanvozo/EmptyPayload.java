/*
 * ASN.1 NULL value with identifier 5, zero length, primitive form and empty content; tryParse
 * yields an instance only when ArrayHelper.validate returns 0.
 */
package fm.lanvozo;

import lanvozo.IntHolder;

class EmptyPayload extends Asn1Object {

	// Instance methods.
	@Override
	public byte[] getContent() {
		return new byte[0];
	}

	@Override
	public void fillFields(IntHolder identifierCursor, IntHolder lengthCursor, FlagCursor isConstructedCursor, FlagCursor constructedLengthCursor) {
		identifierCursor.write(5);
		lengthCursor.write(0);
		isConstructedCursor.write(false);
		constructedLengthCursor.write(false);
	}

	// Static methods.
	public static EmptyPayload tryParse(byte[] source){
		if (ArrayHelper.validate(source) != 0)
		{
			return null;
		}
		return new EmptyPayload();
	}

	// Constructors.
	public EmptyPayload(){
	}
}
