/*
 * Both getId and getContent throw AbstractMethodError, so calling encode on a seek head throws
 * before writing anything.
 */
package app.matroska;

// Encoding this element isn't supported.
public class EbmlSeekHead extends EbmlElement {
  public EbmlSeekHead() {
    super();
  }

  @Override
  public byte[] getId() {
    throw new AbstractMethodError();
  }

  @Override
  protected byte[] getContent() {
    throw new AbstractMethodError();
  }
}
