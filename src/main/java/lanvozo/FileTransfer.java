/*
 * Fetches a URL with an asynchronous HTTP GET and settles a promise with the body, decompressing
 * bzip2 data first when the response says so or the URL ends in .bz2. upload chains on download
 * with flatMap and writes the fetched bytes to a local path, failing its result when the write
 * reports false. In download, transport errors, status codes of 400 and above and decompression
 * failures all arrive as rejections of the returned promise rather than as thrown exceptions.
 */
package lanvozo;

import fm.lanvozo.codec.Bzip2Decompressor;

public class FileTransfer
{

    private static AwaitableResult<DataBuffer> downloadInto(final Promise<DataBuffer> promise, final String url)
    {
        HttpTransportRequest request = new HttpTransportRequest();
        request.setMethod(HttpMethod.Get);
        request.setUrl(url);
        HttpClient.getInstance().sendAsync(request, new EventHandler<HttpTransportResponse>() {
            public void invoke(HttpTransportResponse response) {
                if (response.getException() != null)
                {
                    promise.reject(response.getException());
                }
                else if (response.getStatusCode() >= 400)
                {
                    promise.reject(new Exception(StringUtil.format("Could not download file {0}. Server responded with status code {1}.", url, IntegerStrings.format(response.getStatusCode()))));
                }
                else if (ObjectUtil.isEqual(MapUtil.asMap(response.getHeaders()).get("Content-Type"), "application/x-bzip2") || url.endsWith(".bz2"))
                {
                    try
                    {
                    Bzip2Decompressor decompressor = new Bzip2Decompressor(DataBuffer.wrapAll(response.getBody()));
                    BitCursor result = new BitCursor(ArrayUtil2.getLength(response.getBody()) * 3);
                    byte[] buf = new byte[2048];
                    int read = ArrayUtil2.length(buf);
                    while (true)
                    {
                        // Reads up to 2048 bytes per pass and stops at the first count of zero or
                        // less; only the bytes actually read are copied out.
                        int count = decompressor.read(buf, 0, read);
                        if (count <= 0)
                        {
                            break;
                        }
                        result.writeRange(buf, 0, count);
                        read = ArrayUtil2.length(buf);
                    }
                    promise.resolve(result.getBuffer());
                    }
                    catch (Exception ex)
                    {
                        promise.reject(ex);
                    }
                }
                else
                {
                    promise.resolve(DataBuffer.wrapAll(response.getBody()));
                }
            }
        });
        // Returned before the response arrives; the callback above settles it later.
        return promise;
    }

    public static AwaitableResult<DataBuffer> download(String url)
    {
        return FileTransfer.downloadInto(new Promise<DataBuffer>(), url);
    }

    public static AwaitableResult<Object> upload(final String url, final String path)
    {
        // Downloads url and writes the bytes to path, replacing any file already there.
        return download(url).flatMap(new Transform<DataBuffer, AwaitableResult<Object>>() {
            public AwaitableResult<Object> invoke(DataBuffer data) {
                FileHandle file = new FileHandle(path);
                // Opening for writing keeps existing contents, so an older, longer file is removed first.
                new java.io.File(path).delete();
                file.open(FileAccessMode.Write);
                // The file is closed before the result is checked, and a false write turns into a
                // rejected promise naming the path.
                boolean written = file.write(data.getData(), data.getIndex(), data.getLength());
                file.close();
                if (!written)
                {
                    Promise<Object> failed = new Promise<Object>();
                    failed.reject(new Exception(StringUtil.format("Could not write file {0}.", path)));
                    return failed;
                }
                return Tasks.resolveNow();
            }
        });
    }
}
