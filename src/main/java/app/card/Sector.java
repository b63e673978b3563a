/*
 * Buffers one card sector as four 16-byte blocks, zero-filled until readSector loads them from a
 * MifareClassic tag.
 */
package app.card;

import android.nfc.tech.MifareClassic;

import java.io.IOException;
import java.util.Arrays;

public class Sector {
    public byte[][] blocks;

    public Sector() {
        blocks = new byte[4][16];
    }

    public byte[] readBytes(int blockIndex, int startByteInBlock, int length) {
        // copyOfRange pads with zero bytes past the end of the block, so readBytes(0, 10, 8)
        // returns six real bytes and two zeros; a start above 16 throws.
        return Arrays.copyOfRange(blocks[blockIndex], startByteInBlock, startByteInBlock + length);
    }

    public void readSector(MifareClassic mc, int blockIndex) throws IOException {
        // Assumes four blocks per sector, which on MIFARE Classic holds for sectors below 32; the
        // tag must already be connected and the sector authenticated.
        for (int i = 0; i < 4; i++)
            blocks[i] = mc.readBlock( blockIndex + i);
    }
}
