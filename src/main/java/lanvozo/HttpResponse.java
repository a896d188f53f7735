/*
 * Mutable holder for the outcome of one HTTP request. It carries the originating request, status
 * code and reason phrase, body bytes, headers, message chunks, and any error with its code.
 * Callers fill each field through its setter after construction. Headers and errorCode are written
 * here but never read by this class.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

import java.util.HashMap;

class HttpResponse extends MessageBase2
{
	private byte[] body;

	public byte[] getBody()
	{
		return body;
	}

	public void setBody(byte[] value)
	{
		body = value;
	}
	private Exception error;

	public Exception getError()
	{
		return error;
	}

	public void setError(Exception value)
	{
		error = value;
	}
	private HashMap<String, String> headers;

	public void setHeaders(HashMap<String, String> value)
	{
		headers = value;
	}
	private Message[] chunks;

	public Message[] getChunks()
	{
		return chunks;
	}

	public void setChunks(Message[] value)
	{
		chunks = value;
	}
	private HttpRequest request;

	public HttpRequest getRequest()
	{
		return request;
	}

	public void setRequest(HttpRequest value)
	{
		request = value;
	}
	private int errorCode;

	public void setErrorCode(int value)
	{
		errorCode = value; 
	}
	private int statusCode;

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int value)
	{
		statusCode = value;
	}
	private String reasonPhrase;

	public String getReasonPhrase()
	{
		return reasonPhrase;
	}

	public void setReasonPhrase(String value)
	{
		reasonPhrase = value;
	}

	/**
	 * Only the request is set here. Status and error codes start at 0, and body, headers, chunks,
	 * error and reason phrase start at null.
	 */
	public HttpResponse(HttpRequest request)
	{
		setRequest(request);
	}
}
