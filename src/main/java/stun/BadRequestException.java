/*
 * Carries the bad-request STUN error and builds a readable description from the error code and
 * message.
 */
package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

public class BadRequestException extends StunErrorException
{
	public BadRequestException(String message)
	{
		super(ErrorCode.StunBadRequest, message);
	}

	@Override
	public String describe()
	{
		// Fills in a default message when none was set, and this changes the stored message as a
		// side effect; with no message the result is the code text, then "Server responded with
		// 400 Bad Request.", then " Stun request was malformed."
		String text = super.getErrorCode().toString();

		if (super.getErrorMessage() == null)
		{
			super.setErrorMessage("Server responded with 400 Bad Request.");
		}

		return StringUtil.concat(text, " ", super.getErrorMessage().trim(), " Stun request was malformed.");
	}
}
