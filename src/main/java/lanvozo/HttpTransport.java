/*
 * Sends HTTP requests over HttpURLConnection. Each transfer runs on a cached thread pool while the
 * caller blocks for up to the request timeout. openConnection2 sets the method, headers and
 * timeouts and asks for gzip or deflate, and an optional handler is given the connection. execute
 * writes the body, reads the status, headers and possibly decompressed body, then calls the
 * completed handler. The async variants wrap execute on the same pool; the decoded variants encode
 * a body string as UTF-8 and decode text responses back.
 */
package lanvozo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class HttpTransport extends TransportBase {
    /**
     * Shared by transfers and async wrappers: an async call uses one thread for its wrapper and a
     * second for the transfer started inside execute.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private static HttpURLConnection openConnection2(final HttpTransportRequest request) {
		HttpURLConnection connection;
		try {
			URL url = new URL(request.getUrl());
			connection = (HttpURLConnection)url.openConnection();
			// POST is set first as the default for any method value the switch does not list.
			connection.setRequestMethod("POST");
			switch (request.getMethod()) {
				case Get:
					connection.setRequestMethod("GET");
					break;
				case Head:
					connection.setRequestMethod("HEAD");
					break;
				case Post:
					connection.setRequestMethod("POST");
					break;
				case Put:
					connection.setRequestMethod("PUT");
					break;
				case Patch:
					connection.setRequestMethod("PATCH");
					break;
				case Delete:
					connection.setRequestMethod("DELETE");
					break;
			}
		}
		catch (Exception ex) {
			// A malformed URL or a method the connection rejects is rethrown unchecked, so callers
			// of execute need not handle checked exceptions.
			throw new RuntimeException(ex);
		}

		// Caller headers are applied before Accept-Encoding is set, so that later setting replaces
		// any caller value for the same header.
		for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
			connection.setRequestProperty(entry.getKey(), entry.getValue());
		}
		// ask for a gzip or deflate compressed response
		connection.setRequestProperty("Accept-Encoding", "gzip,deflate");

		// The same timeout, in milliseconds, limits both connecting and each read.
		connection.setConnectTimeout(request.getTimeout());
		connection.setReadTimeout(request.getTimeout());
		connection.setUseCaches(false);
		connection.setDoInput(true);
		// Output is enabled only when there is a body; the worker thread writes it later.
		if (request.getBody() != null) {
			connection.setDoOutput(true);
		}
		// The handler receives the configured connection before anything is sent, so it can still
		// change settings.
		if (request.getConnectionHandler() != null) {
			ConnectionBinding binding = new ConnectionBinding();
			binding.setAttachment(request.getAttachment());
			binding.setConnection(connection);
			binding.setHandler(request);
			request.getConnectionHandler().invoke(binding);
		}
		return connection;
	}

    public HttpTransport() {
	}

    private String getContentType(final HttpTransportResponse response) {
		String contentType = null;
		for (String key : response.getHeaders().keySet()) {
			// Header names are matched without regard to case; null is returned when no
			// Content-Type header is present.
			if (key.equalsIgnoreCase("content-type")) {
				contentType = response.getHeaders().get(key);
				break;
			}
		}
		return contentType;
	}

    public static String getPlatformName() {
		return "java";
	}

    @Override
    public HttpTransportResponse execute(final HttpTransportRequest request) {
		final HttpTransportResponse response = new HttpTransportResponse(request);
		final HttpURLConnection connection = openConnection2(request);

		final Monitor monitor = new Monitor();
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		// One-element arrays let the worker thread hand results back to this thread.
		final boolean[] completed = { false };
		final RuntimeException[] errors = { null };
		final Runnable task;
		RuntimeException failure;
		boolean finished;
		// The worker records its outcome inside a block locked on this same monitor and then
		// signals it, so the reads below see whatever it recorded by the time the wait ends.
		synchronized (monitor) {
			executor.submit(task = new Runnable() {
				@Override
				public void run() {
					Exception error = null;
					try {
						// if the request has a body object
                        if (request.getBody() != null) {
                            // The body is written before the response is read, since
                            // getInputStream sends the request.
                            OutputStream outputStream = connection.getOutputStream();
                            outputStream.write(request.getBody());
                            outputStream.flush();
                            outputStream.close();
                        }

						InputStream stream = null;
						Inflater decompressor = null;
						try {
							// get the stream
							try {
								// An error status makes getInputStream throw an IOException; the
								// error stream then supplies the error body.
								stream = connection.getInputStream();
							}
							catch (IOException ex) {
								stream = connection.getErrorStream();
							}
						}
						catch (Exception ex) {
							// Any other failure leaves no stream, so the body read below is
							// skipped.
							stream = null;
						}

						// if the stream returned to us, we'll continue processing the response and body
						if (stream != null) {
							// handle gzip
							String contentEncoding = connection.getContentEncoding();
							if ("gzip".equalsIgnoreCase(contentEncoding)) {
								stream = new GZIPInputStream(stream);
							}
							else if ("deflate".equalsIgnoreCase(contentEncoding)) {
								// Nowrap mode expects raw deflate data without a zlib header.
								decompressor = new Inflater(true);
								stream = new InflaterInputStream(stream, decompressor);
							}
						}

						response.setStatusCode(connection.getResponseCode());

						// Index 0 usually holds the status line with a null key, so that entry is
						// skipped but the loop goes on; it stops only when both key and value are
						// null.
						for (int i = 0;; i++) {
							String headerKey = connection.getHeaderFieldKey(i);
							String headerValue = connection.getHeaderField(i);
							if (headerKey == null && headerValue == null) {
								break;
							}
							if (headerKey != null) {
								response.getHeaders().put(headerKey, headerValue);
							}
						}

						// read body
						if (stream != null) {
							// Reads in 16384-byte chunks until end of stream and appends each
							// chunk to output.
							byte[] bytes = new byte[16 * 1024];
							int read;
							while ((read = stream.read(bytes, 0, bytes.length)) != -1) {
								output.write(bytes, 0, read);
							}
							output.flush();
							stream.close();
						}
						if (decompressor != null) {
							// Releases the native resources held by the Inflater.
							decompressor.end();
						}
					}
					catch (Exception ex) {
						error = ex;
					}
					synchronized (monitor) {
						completed[0] = true;
						// Exceptions are wrapped as unchecked so that execute can rethrow them on
						// the calling thread.
						errors[0] = (error != null) ? new RuntimeException(error) : null;
						monitor.signal();
					}
				}
			});
			// If the timeout passes first, completed stays false: nothing is thrown, the response
			// comes back without a body, and the worker keeps running.
			monitor.awaitTimeout(request.getTimeout());
			failure = errors[0];
			finished = completed[0];
		}
		if (failure != null) {
			throw failure;
		}
		// The body is copied only when the worker finished inside the timeout.
		if (finished) {
			response.setBody(output.toByteArray());
		}
		// Runs after success and after a timeout, but not after a worker failure, since the throw
		// above ends execute first.
		if (request.getCompletedHandler() != null) {
			ErrorArgs completedArgs = new ErrorArgs();
			completedArgs.setAttachment(request.getAttachment());
			completedArgs.setConnection(connection);
			completedArgs.setRequest(request);
			request.getCompletedHandler().invoke(completedArgs);
		}
		return response;
	}

    @Override
    public void executeAsync(final HttpTransportRequest request, final EventHandler<HttpTransportResponse> handler) {
		final HttpTransport self = this;
		executor.submit(new Runnable() {
			@Override
			public void run() {
				HttpTransportResponse response;
				try {
					// Any exception from execute is stored in a fresh response, so the handler is
					// still called when the request fails.
					response = self.execute(request);
				}
				catch (Exception ex) {
					response = new HttpTransportResponse(request);
					response.setException(ex);
				}
				handler.invoke(response);
			}
		});
	}

    @Override
    public HttpTransportResponse executeDecoded(final HttpTransportRequest request) {
		// A body string replaces any byte body with its UTF-8 encoding before the request is sent.
		if (request.getBodyString() != null) {
			request.setBody(Utf8Codec.create().toUtf8Bytes(request.getBodyString()));
		}
		HttpTransportResponse response = execute(request);
		String contentType = getContentType(response);
		// Only bodies with a declared content type other than exactly application/octet-stream are
		// decoded. For example, text/html gets a body string, while a missing Content-Type leaves
		// it unset.
		if (response.getBody() != null && contentType != null && !contentType.equals("application/octet-stream")) {
			try {
				response.setBodyString(Utf8Codec.create().fromUtf8Range(response.getBody(), 0, response.getBody().length));
			}
			catch (Exception ex) {
				// the body string stays unset when the body is not valid UTF-8
			}
		}
		return response;
	}

    @Override
    public void executeDecodedAsync(final HttpTransportRequest request, final EventHandler<HttpTransportResponse> handler) {
		// As in executeDecoded, the body string is encoded on the calling thread before the
		// request is queued.
		if (request.getBodyString() != null) {
			request.setBody(Utf8Codec.create().toUtf8Bytes(request.getBodyString()));
		}
		executeAsync(request, new EventHandler<HttpTransportResponse>() {
			@Override
			public void invoke(HttpTransportResponse response) {

				// Runs on a pool thread once execute has returned or failed.
				String contentType = getContentType(response);
				if (response.getBody() != null && contentType != null && !contentType.equals("application/octet-stream")) {
					try {
						response.setBodyString(Utf8Codec.create().fromUtf8Range(response.getBody(), 0, response.getBody().length));
					}
					catch (Exception ex) {
						// the body string stays unset when the body is not valid UTF-8
					}
				}
				handler.invoke(response);
			}
		});
	}

    @Override
    public void close() {
		// Queued and running tasks still complete; later submissions are rejected.
		executor.shutdown();
	}
}
