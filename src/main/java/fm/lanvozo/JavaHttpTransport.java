/*
 * Sends HTTP requests with HttpURLConnection and runs the blocking I/O on a cached thread pool.
 * openConnection2 configures the connection from the request and fires its created handler.
 * executeSync hands the write, read and decompression to a pool task and waits on a Monitor for up
 * to the request timeout. executeAsync runs executeSync on another pool task and reports through a
 * callback. send and sendAsync encode text content before sending and decode a non-binary response
 * body afterwards, and shutdown stops the pool from taking new work.
 */
package fm.lanvozo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class JavaHttpTransport extends HttpTransport
{
    ///#region Properties

    public static String getPlatformName()
    {
        return "java";
    }

    ///#endregion

    ///#region Fields

    private ExecutorService executor;

    ///#endregion

    ///#region Constructors

    public JavaHttpTransport() {
        super();
        // A cached pool creates threads as needed and reuses idle ones, so each concurrent request
        // gets a thread without a fixed cap.
        this.executor = Executors.newCachedThreadPool();
}

    ///#endregion

    ///#region Methods

    private static HttpURLConnection openConnection2(final RequestData request)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection)new URL(request.getUrl()).openConnection();
            // POST is set first, so a method value that matches no case below and falls into the
            // default branch still leaves POST.
            connection.setRequestMethod("POST");
            switch (request.getMethod())
            {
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
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            // Failures from URL parsing or opening, such as a malformed URL, reach the caller as
            // an unchecked exception.
            throw new RuntimeException(e);
        }

        // Caller headers are applied first, so the Accept-Encoding set next replaces any value the
        // caller gave for that name.
        Iterator<Map.Entry<String, String>> i = request.getHeaders().entrySet().iterator();
        Map.Entry<String, String> e;
        while (i.hasNext())
        {
            e = i.next();
            connection.setRequestProperty(e.getKey(), e.getValue());
        }

        // allow the compressed response
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");

        // set timeouts
        connection.setConnectTimeout(request.getTimeout());
        // The same timeout bounds connecting, each blocking read, and the wait in executeSync.
        connection.setReadTimeout(request.getTimeout());

        // don't cache
        connection.setUseCaches(false);

        // do input
        connection.setDoInput(true);

        // do output if there is data to send
        if (request.getContent() != null)
        {
            // Output is enabled only when there is a body, since getOutputStream requires
            // doOutput.
            connection.setDoOutput(true);
        }

        // if there is an event handler, set it up and fire it
        if (request.getOnRequestCreated() != null)
        {
            // The handler runs before any data is written, so it can still change request
            // properties on the connection it receives.
            final ConnectionHolder connectionHolder = new ConnectionHolder();
            connectionHolder.setSender(request.getSender());
            connectionHolder.setConnection(connection);
            connectionHolder.setRequest(request);
            request.getOnRequestCreated().invoke(connectionHolder);
        }

        return connection;
    }

    private String getContentType(ConnectionResponse e)
    {
        // Header names are compared case-insensitively, so Content-Type and content-type both
        // match; the first match is returned, or null when there is none.
        for (String key : e.getHeaders().keySet())
        {
            if (key.equalsIgnoreCase("content-type"))
            {
                return e.getHeaders().get(key);
            }
        }
        return null;
    }

    @Override
    public ConnectionResponse executeSync(final RequestData request)
    {
        // The request runs on a pool thread while this thread waits on lock. Results come back
        // through the content stream and the one-element arrays, which the anonymous Runnable can
        // change even though the locals are final.
        final ConnectionResponse response = new ConnectionResponse(request);

        // open the connection
        final HttpURLConnection connection = openConnection2(request);

        // prepare state and lock
        final Monitor lock = new Monitor();

        // prepare the block to async call
        final ByteArrayOutputStream content = new ByteArrayOutputStream();
        final boolean[] completed = new boolean[1];
        final RuntimeException[] asyncException = new RuntimeException[1];
        completed[0] = false;
        asyncException[0] = null;

        // submit to executor
        synchronized (lock)
        {
            // Submitting while holding lock means the worker's final synchronized block, which
            // sets completed and signals, cannot run until this thread releases lock, either
            // inside waitFor or on leaving this block.
            this.executor.submit(new Runnable()
                {
                    public void run()
                    {
                        Exception exception = null;
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        Inflater inflater = null;

                        try
                        {
                            // write data
                            if (request.getContent() != null)
                            {
                                outputStream = connection.getOutputStream();
                                outputStream.write(request.getContent());
                                outputStream.flush();
                            }

                            // read response
                            inputStream = null;
                            try
                            {
                                // getInputStream throws an IOException for error status codes, so
                                // the error stream is read instead and error bodies still reach
                                // the caller; any other failure leaves inputStream null and no
                                // body is read.
                                try
                                {
                                    // read normally
                                    inputStream = connection.getInputStream();
                                }
                                catch (IOException e)
                                {
                                    // read when response code indicates failure
                                    inputStream = connection.getErrorStream();
                                }
                            }
                            catch (Exception e)
                            {
                                inputStream = null;
                            }

                            // wrap in decoder?
                            if (inputStream != null)
                            {
                                // Because Accept-Encoding was set by hand, the body is decoded
                                // here according to Content-Encoding; Inflater(true) expects raw
                                // deflate data without a zlib header.
                                String contentEncoding = connection.getContentEncoding();
                                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                                    inputStream = new GZIPInputStream(inputStream);
                                }
                                else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                                    inflater = new Inflater(true);
                                    inputStream = new InflaterInputStream(inputStream, inflater);
                                }
                            }

                            // get response code
                            response.setStatusCode(connection.getResponseCode());

                            // get response headers
                            String key = null;
                            String value = null;
                            int index = 0;
                            while (true)
                            {
                                // Index 0 usually yields a null key with the status line as its
                                // value, so null keys are skipped; the loop ends only when both
                                // key and value are null.
                                key = connection.getHeaderFieldKey(index);
                                value = connection.getHeaderField(index);
                                if (key == null && value == null)
                                {
                                    break;
                                }
                                else
                                {
                                    if (key != null)
                                    {
                                        response.getHeaders().put(key, value);
                                    }
                                    index++;
                                }
                            }

                            // write
                            if (inputStream != null)
                            {
                                // Copies the body in 16 KB chunks until read returns -1 at the end
                                // of the stream.
                                byte[] buffer = new byte[16384];
                                int numberRead = 0;
                                while ((numberRead = inputStream.read(buffer, 0, 16384)) != -1)
                                {
                                    content.write(buffer, 0, numberRead);
                                }
                                content.flush();
                            }
                        }
                        catch (Exception e)
                        {
                            exception = e;
                        }
                        finally
                        {
                            try { if (outputStream != null) outputStream.close(); } catch (IOException ex) { }
                            try { if (inputStream != null) inputStream.close(); } catch (IOException ex) { }
                            // end() frees the Inflater's native memory, which closing the stream
                            // does not do for an Inflater passed in by the caller.
                            if (inflater != null) inflater.end();
                        }

                        // set error, complete flag, and signal
                        synchronized (lock)
                        {
                            completed[0] = true;
                            // The worker's exception is wrapped so that it can be rethrown as an
                            // unchecked exception on the waiting thread.
                            asyncException[0] = exception != null ? new RuntimeException(exception) : null;
                            lock.signal();
                        }
                    }
                });

            // wait on result
            lock.waitFor(request.getTimeout());
            // If completed is still false, waitFor returned before the worker finished, so the
            // request counts as timed out and no content is set.
            if (!completed[0])
            {
                throw new RuntimeException("Request timed out.");
            }

            // rethrow any error raised by the request
            if (asyncException[0] != null)
            {
                // A worker failure is rethrown here, so content is set only when the request ran
                // without error.
                throw asyncException[0];
            }
            if (completed[0])
            {
                response.setContent(content.toByteArray());
            }
        }

        // if there is an event handler, set it up and fire it
        if (request.getOnResponseReceived() != null)
        {
            // Runs once the request has completed.
            final MessageEvent messageEvent = new MessageEvent();
            // This handler fires only when the request finished without a timeout or an error,
            // since both of those cases throw above.
            messageEvent.setSender(request.getSender());
            messageEvent.setConnection(connection);
            messageEvent.setRequest(request);
            request.getOnResponseReceived().invoke(messageEvent);
        }

        return response;
    }

    @Override
    public void executeAsync(final RequestData request, final Callback<ConnectionResponse> callback)
    {
        // Runs on a pool thread that itself blocks in executeSync while a second pool task does
        // the I/O. An exception from executeSync becomes a response carrying it, so the callback
        // receives the failure instead of it being thrown.
        final JavaHttpTransport transport = this;
        this.executor.submit(new Runnable() {
            public void run() {
                try
                {
                    callback.invoke(transport.executeSync(request));
                }
                catch (Exception e)
                {
                    ConnectionResponse r = new ConnectionResponse(request);
                    r.setException(e);
                    callback.invoke(r);
                }
            }
        });
    }

    @Override
    public ConnectionResponse send(final RequestData request)
    {
        if (request.getTextContent() != null)
        {
            // When text content is present, it replaces the byte content, encoded with the default
            // text encoding.
            request.setContent(TextEncoding.getDefault().getBytes(request.getTextContent()));
        }
        ConnectionResponse connectionResponse = executeSync(request);
        String contentType = getContentType(connectionResponse);
        // The body is decoded as text unless it is absent, has no Content-Type, or the type equals
        // exactly application/octet-stream. The comparison is case-sensitive and includes any
        // parameters, so application/octet-stream with a suffix is still decoded. A decoding
        // failure leaves the text content unset.
        if (connectionResponse.getContent() != null && contentType != null && !contentType.equals("application/octet-stream"))
        {
            try
            {
                connectionResponse.setTextContent(TextEncoding.getDefault().getString(connectionResponse.getContent(), 0, connectionResponse.getContent().length));
            }
            catch (Exception e)
            {
            }
        }
        return connectionResponse;
    }

    @Override
    public void sendAsync(final RequestData request, final Callback<ConnectionResponse> callback)
    {
        if (request.getTextContent() != null)
        {
            // Same encoding step as in send, done before the request is queued.
            request.setContent(TextEncoding.getDefault().getBytes(request.getTextContent()));
        }
        executeAsync(request, new Callback<ConnectionResponse>() {
            public void invoke(ConnectionResponse connectionResponse) {
                // Runs on the pool thread after executeAsync finishes and applies the same text
                // decoding rule as send before passing the response on, including responses that
                // carry an exception.
                String contentType = getContentType(connectionResponse);
                if (connectionResponse.getContent() != null && contentType != null && !contentType.equals("application/octet-stream"))
                {
                    try
                    {
                        connectionResponse.setTextContent(TextEncoding.getDefault().getString(connectionResponse.getContent(), 0, connectionResponse.getContent().length));
                    }
                    catch (Exception e)
                    {
                    }
                }
                callback.invoke(connectionResponse);
            }
        });
    }

    @Override
    public void shutdown()
    {
        // Stops the pool from accepting new requests; tasks already submitted still run.
        this.executor.shutdown();
    }

    ///#endregion
}
