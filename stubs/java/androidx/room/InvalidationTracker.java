/* Stand-in for androidx.room.InvalidationTracker (AndroidX Room): knows the tables a database has.
 * The app registers no observers, so no change is ever reported. */
package androidx.room;

public class InvalidationTracker {
    final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        this.tableNames = tableNames;
    }
}
