/*
 * Access to stored readings: adding entries and fetching them all, by card name, or as the list of
 * card names.
 */
package app.history2;

import java.util.List;

public interface HistoryDao {
    void insert(HistoryEntry entry);

    long save(HistoryEntry entry);

    List<HistoryEntry> getAll();

    List<String> getCardNames();

    List<HistoryEntry> findByCardName(String cardName);
}
