/*
 * Builds the top-level segment element, whose content is the encoded info, then each tracks
 * element, then each cluster, appended in that order to one ByteWriter2. Each child's encode call
 * produces its own ID, size and payload, so the segment only concatenates finished child elements.
 * When the segment is marked unknown size, encode gives it the all-ones 8-byte size instead of the
 * real content length.
 */
package app.matroska;

import lanvozo.ByteWriter2;

public class EbmlSegment extends EbmlElement {
  public static byte[] getSegmentId() {
    return new byte[] {24, 83, -128, 103};
  }

  private EbmlCluster[] clusters;

  private EbmlSeekHead[] seekHeads;

  private EbmlSegmentInfo info;

  private EbmlTracks[] tracks;

  public EbmlSegment() {
    super();
  }

  public EbmlSegmentInfo getInfo() {
    return info;
  }

  public void setInfo(EbmlSegmentInfo value) {
    this.info = value;
  }

  public EbmlSeekHead[] getSeekHeads() {
    return seekHeads;
  }

  public EbmlTracks[] getTracks() {
    return tracks;
  }

  public void setTracks(EbmlTracks[] value) {
    this.tracks = value;
  }

  public EbmlCluster[] getClusters() {
    return clusters;
  }

  @Override
  public byte[] getId() {
    return EbmlSegment.getSegmentId();
  }

  @Override
  protected byte[] getContent() {
    // A null info or a null child array is simply skipped, so the content holds only the parts
    // that are set.
    ByteWriter2 output = new ByteWriter2();

    // Info is required:
    if (this.getInfo() != null) {
      // Write info container
      output.write(this.getInfo().encode());
    }

    // Seek heads are optional:
    if (this.getSeekHeads() != null) {
      for (EbmlSeekHead seekHead : this.getSeekHeads()) {
        // Seek heads can't be written.
        throw new NullPointerException();
      }
    }

    // Tracks are required:
    if (this.getTracks() != null) {
      for (EbmlTracks track : this.getTracks()) {
        // Write tracks:
        output.write(track.encode());
      }
    }

    // Clusters are appended last, after the info and tracks, so they follow the track definitions
    // in the output.
    if (this.getClusters() != null) {
      for (EbmlCluster cluster : this.getClusters()) {
        // Write clusters:
        output.write(cluster.encode());
      }
    }

    return output.toByteArray();
  }
}
