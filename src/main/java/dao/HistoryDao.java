package dao;

/** Access to the History table of AppDatabase. */
public interface HistoryDao {
}
