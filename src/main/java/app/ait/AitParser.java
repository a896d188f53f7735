/*
 * Decodes one table section in a metadata buffer into AitEntry items. decode checks the first
 * byte, then parseAit walks the section bit by bit: fixed header fields are skipped, each
 * application record gives a control code and a descriptor list, and an entry is kept only when
 * one descriptor supplies a base URL and another a path. Returns null when the first byte is not
 * 0x74 or when no record yields both parts.
 */
package app.ait;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import metadata.Metadata;
import metadata.MetadataInputBuffer;
import metadata.SimpleMetadataDecoder;

import text.TextCharsets;

import util.ParsableBitArray;

@Deprecated
public final class AitParser extends SimpleMetadataDecoder {

    @Override
    protected Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        if (buffer.get() != 0x74) {
            return null;
        }
        return parseAit(new ParsableBitArray(buffer.array(), buffer.limit()));
    }

    private static Metadata parseAit(ParsableBitArray packetFragment) {
        packetFragment.skipBits(12);
        // With the reader at byte p after the 12-bit length L, sectionEnd is L + p - 4, so the
        // last four bytes of the section are never looped over; for example L = 100 and p = 3 give
        // 99.
        int sectionEnd = packetFragment.readBits(12) + packetFragment.getBytePosition() - 4;
        packetFragment.skipBits(44);
        // The 12-bit value read here is a byte count, and that block is skipped whole so the loop
        // starts at the first record.
        packetFragment.skipBytes(packetFragment.readBits(12));
        packetFragment.skipBits(16);

        ArrayList<AitEntry> entries = new ArrayList<>();

        while (packetFragment.getBytePosition() < sectionEnd) {
            // Each record is laid out as 48 skipped bits, an 8-bit control code, 4 skipped bits,
            // then the 12-bit byte length of its descriptor list.
            packetFragment.skipBits(48);
            int controlCode = packetFragment.readBits(8);
            packetFragment.skipBits(4);
            // The length is read before the position is taken.
            int descriptionLength = packetFragment.readBits(12);
            int descriptionEnd = packetFragment.getBytePosition() + descriptionLength;

            String url = null;
            String urlPath = null;
            while (packetFragment.getBytePosition() < descriptionEnd) {
                int descriptorId = packetFragment.readBits(8);
                int descriptorLength = packetFragment.readBits(8);
                int descriptorEnd = packetFragment.getBytePosition() + descriptorLength;
                // Only id 0x02 with protocol 0x0003 holds base URLs, each length-prefixed and
                // followed by a counted list of length-prefixed extensions that are skipped; if
                // several base URLs appear, url keeps the last.
                if (descriptorId == 0x02) {
                    int applicationProtocol = packetFragment.readBits(16);
                    packetFragment.skipBits(8);

                    if (applicationProtocol == 0x0003) {
                        while (packetFragment.getBytePosition() < descriptorEnd) {
                            int baseUrlLength = packetFragment.readBits(8);
                            url = packetFragment.readBytesAsString(baseUrlLength, TextCharsets.DEFAULT);
                            int numUrlExtensions = packetFragment.readBits(8);
                            for (int i = 0; i < numUrlExtensions; i++) {
                                int urlExtensionLength = packetFragment.readBits(8);
                                packetFragment.skipBytes(urlExtensionLength);
                            }
                        }
                    }
                } else if (descriptorId == 0x15) {
                    // For id 0x15 the whole payload, descriptorLength bytes, is taken as the path.
                    urlPath = packetFragment.readBytesAsString(descriptorLength, TextCharsets.DEFAULT);
                }
                // Jumping to descriptorEnd realigns after every descriptor, whether it was read
                // fully, partly or not at all, so unknown ids are passed over by their length.
                packetFragment.setPosition(descriptorEnd * 8);
            }
            packetFragment.setPosition(descriptionEnd * 8);
            // Both parts are required; for example base "a/" and path "b.html" give "a/b.html",
            // while a record missing either one adds nothing.
            if (url != null && urlPath != null) {
                entries.add(new AitEntry(controlCode, url + urlPath));
            }
        }

        if (entries.isEmpty()) {
            return null;
        } else {
            return new Metadata(entries);
        }
    }
}
