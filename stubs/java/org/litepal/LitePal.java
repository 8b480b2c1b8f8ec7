/*
 * Stand-in for LitePal (org.litepal, an ORM over Android's SQLite; not served): the queries the
 * app makes, on the database "litepal.db". Conditions are a where clause followed by its
 * arguments, for example where("mainKey = ?", key). LitePal.initialize(Context) must run first
 * (the Application does it).
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        if (sHelper == null) {
            // The database name and version are fixed here, and the onCreate and onUpgrade bodies
            // are empty. LitePal instead reads the name, version and mapped classes from
            // assets/litepal.xml and creates the tables from that list.
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    public static <T> List<T> findAll(Class<T> type) {
        return new Query(null, null).find(type);
    }

    /**
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> type, String... conditions) {
        String table = LitePalSupport.tableOf(type);
        if (conditions == null || conditions.length == 0) {
            return getDatabase().delete(table, null, null);
        }
        return getDatabase().delete(table, conditions[0], args(conditions));
    }

    /**
     * Saves every item in one transaction: all are stored, or none.
     */
    public static boolean saveAll(Collection<? extends LitePalSupport> items) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (LitePalSupport item : items) {
                if (!item.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static Query where(String... conditions) {
        return new Query(conditions, null);
    }

    public static Query order(String column) {
        return new Query(null, column);
    }

    private static String[] args(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * A query being built: conditions and an order.
     */
    public static class Query {
        private final String[] mConditions;
        private final String mOrder;

        Query(String[] conditions, String order) {
            mConditions = conditions;
            mOrder = order;
        }

        public <T> List<T> find(Class<T> type) {
            return find(type, null);
        }

        public <T> T findFirst(Class<T> type) {
            List<T> list = find(type, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> find(Class<T> type, String limit) {
            String table = LitePalSupport.tableOf(type);
            boolean filtered = mConditions != null && mConditions.length > 0;
            try (Cursor c = getDatabase().query(table, null, filtered ? mConditions[0] : null,
                    filtered ? args(mConditions) : null, null, null, mOrder, limit)) {
                return LitePalSupport.read(type, c);
            }
        }
    }
}
