/*
 * Decoder that accepts every File, since handles returns true, and wraps it unchanged in a
 * FileFetcher; width, height and options are ignored.
 */
package app.file2;

import engine.Resource;

import java.io.File;

import load.Options;
import load.ResourceDecoder;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File model, int width, int height, Options options) {
        return new FileFetcher(model);
    }

    @Override
    public boolean handles(File file, Options options) {
        return true;
    }
}
