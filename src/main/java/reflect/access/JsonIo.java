package reflect.access;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;

import stream.JsonReader;
import stream.JsonWriter;
import stream.SessionExpiredException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

/**
 * This class provides a few static convenience methods for performing
 * IO through Gson, dealing also with empty input.
 */
public final class JsonIo {
  /**
   * Parses the next element from {@code reader} into a {@link JsonElement}.
   *
   * @return a {@link JsonElement} that describes the input.
   * For empty input, {@link JsonNull#INSTANCE} is returned.
   * @throws JsonSyntaxException if the input ends inside an element or contains a syntactically invalid JSON element.
   * @throws JsonIOException if an {@link IOException} occurs while reading from {@code reader}.
   */
  public static JsonElement parse(JsonReader reader) {
    boolean isEmpty = true;
    try {
      // peeking first tells empty input apart from input that ends inside an element
      reader.peek();
      // Cleared only after peek succeeds, so the EOFException handler can tell empty input from a
      // truncated element.
      isEmpty = false;
      return TypeAdapters.JSON_ELEMENT.read(reader);

    } catch (EOFException e) {
      if (!isEmpty) {
        // input ended in the middle of an element
        throw new JsonSyntaxException(e);
      }
      // empty input yields JSON null
      return JsonNull.INSTANCE;

    } catch (SessionExpiredException e) {
      throw new JsonSyntaxException(e);

    } catch (IOException e) {
      throw new JsonIOException(e);

    } catch (NumberFormatException e) {
      // Malformed number text is reported as a syntax error rather than escaping as
      // NumberFormatException.
      throw new JsonSyntaxException(e);
    }
  }

  /**
   * Writes an element into a {@link JsonWriter}.
   */
  public static void write2(JsonElement element, JsonWriter writer) {
    try {
      TypeAdapters.JSON_ELEMENT.write(writer, element);
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

  /**
   * Returns a {@link Writer} that writes onto {@code appendable}. If {@code appendable} is already of the type, it is cast.
   */
  public static Writer asWriter(final Appendable appendable) {
    // An existing Writer is returned unchanged, so closing the result closes that Writer.
    if (appendable instanceof Writer) {
      return (Writer)appendable;
    }

    return new AppendableWriter(appendable);
  }

  /**
   * {@link Writer} instance that forwards all calls and output onto an {@link java.lang.Appendable}.
   */
  private static final class AppendableWriter extends Writer {
    /**
     * A single view object is reused, and each write points it at the caller's array without
     * copying it.
     */
    private final CharArraySequence buffer = new CharArraySequence();
    private final Appendable target;

    AppendableWriter(Appendable target) {
      this.target = target;
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
      buffer.chars = cbuf;
      // Appendable takes an end index, not a length. For example, off 2 and len 3 append chars 2
      // to 4, with end 5.
      target.append(buffer, off, off + len);
    }

    /**
     * Flush and close do nothing, so the target Appendable is never flushed or closed through this
     * Writer.
     */
    @Override
    public void flush() {
      /* nothing */
    }

    @Override
    public void close() {
      /* nothing */
    }

    @Override
    public void write(int c) throws IOException {
      // The int is narrowed to a char, keeping only its low 16 bits, as the Writer contract
      // allows.
      target.append((char)c);
    }

    /**
     * A {@link CharSequence} view over a replaceable
     * {@link CharArraySequence#chars} array.
     */
    static class CharArraySequence implements CharSequence {
      char[] chars;

      @Override
      public char charAt(int i) {
        return chars[i];
      }

      @Override
      public int length() {
        // This is the whole array length, not the written range. The append bounds in write keep
        // reads inside that range.
        return chars.length;
      }

      @Override
      public CharSequence subSequence(int start, int end) {
        return new String(chars, start, end - start);
      }
    }
  }
}
