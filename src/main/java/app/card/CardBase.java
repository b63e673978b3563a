/*
 * Holds a card's sectors in a SparseArray keyed by sector index, which subclasses fill in their
 * constructors. readSector loads four blocks from a MifareClassic tag into the registered Sector,
 * and getSector then gives parsers access to those bytes.
 */
package app.card;

import android.nfc.tech.MifareClassic;
import android.util.SparseArray;

import java.io.IOException;

public class CardBase  {
    public SparseArray<Sector> sectors = new SparseArray<>();
    public String logTag = "CardData";

    public void readSector(MifareClassic mc, int sectorIndex) throws IOException {
        Sector sector;
        sector = sectors.get(sectorIndex);
        // sectorIndex must be one that the subclass registered; otherwise get returns null and
        // this line throws NullPointerException. sectorToBlock gives the first block of the
        // sector.
        sector.readSector(mc, mc.sectorToBlock(sectorIndex));
    }

    public Sector getSector(int sectorIndex) {
        return sectors.get(sectorIndex);
    }
}
