// Stand-in for a device: a MIFARE Classic 1K card held to the phone, made from a dump file.
// The dump has 64 lines of 32 hex digits, one 16-byte block each; block 0 starts with the UID.
// Key A of a sector is the first 6 bytes of its trailer (blocks 3, 7, ... 63), key B the last 6.
// The framework's own Tag and MifareClassic talk to it as they would to the NFC service.
package nfc;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public final class VirtualCard extends INfcTag.Stub {
    static final int NFC_A = 1;
    static final int MIFARE_CLASSIC = 8;

    final byte[][] blocks = new byte[64][];
    int authenticatedSector = -1;

    VirtualCard(List<String> lines) {
        for (int block = 0; block < blocks.length; block++) {
            String hex = lines.get(block).trim();
            blocks[block] = new byte[16];
            for (int n = 0; n < 16; n++) {
                blocks[block][n] = (byte) Integer.parseInt(hex.substring(2 * n, 2 * n + 2), 16);
            }
        }
    }

    public static Tag tag(String dumpPath) throws IOException {
        VirtualCard card = new VirtualCard(Files.readAllLines(Paths.get(dumpPath)));
        // a first UID byte of 4 marks a seven-byte UID
        byte[] uid = Arrays.copyOf(card.blocks[0], card.blocks[0][0] == 4 ? 7 : 4);
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Tag tag = new Tag(uid, new int[]{NFC_A, MIFARE_CLASSIC}, new Bundle[]{nfcA, new Bundle()}, 1, 0, card);
        // Robolectric's connect() only flags the technology object, so the tag is marked as
        // connected to MifareClassic here, as the framework's connect() would mark it.
        tag.setConnectedTechnology(MIFARE_CLASSIC);
        return tag;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        int block = data.length > 1 ? data[1] & 0xff : -1;
        if (block < 0 || block >= blocks.length) {
            return failure();
        }
        byte[] trailer = blocks[block / 4 * 4 + 3];
        switch (data[0]) {
            case 0x60: // authenticate with key A: 0x60, block, 4 UID bytes, 6 key bytes
            case 0x61: // the same with key B
                byte[] key = Arrays.copyOfRange(data, 6, 12);
                int offset = data[0] == 0x60 ? 0 : 10;
                // Access bits are never consulted: either matching key opens every block of its
                // sector for reading.
                authenticatedSector = Arrays.equals(key, Arrays.copyOfRange(trailer, offset, offset + 6)) ? block / 4 : -1;
                return authenticatedSector == -1 ? failure() : new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[0]);
            case 0x30: // read a block of the authenticated sector; key A never reads back
                if (block / 4 != authenticatedSector) {
                    return failure();
                }
                byte[] content = blocks[block].clone();
                // Only key A is masked; key B and the access bits always read back, where a real
                // card hides key B when the access bits forbid reading it.
                if (block % 4 == 3) {
                    Arrays.fill(content, 0, 6, (byte) 0);
                }
                return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, content);
            // Writes and every other command fail, where a real card carries out those its access
            // bits allow.
            default:
                return failure();
        }
    }

    static TransceiveResult failure() {
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }

    @Override
    public int connect(int handle, int technology) {
        authenticatedSector = -1;
        return 0;
    }

    @Override
    public int reconnect(int handle) {
        return connect(handle, MIFARE_CLASSIC);
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[]{NFC_A, MIFARE_CLASSIC};
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage message) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int handle) {
        return null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
