// Stand-in for the LitePal ORM, which no registry here serves: opens one SQLite database for the
// app and reads/deletes model rows (tables and columns are mapped by org.litepal.crud.ModelStore).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelStore;

import java.util.List;

public final class LitePal {

    /** File name of the app's database, in the app's database directory. */
    private static final String DB_NAME = "litepal.db";

    private LitePal() {
    }

    /**
     * Opens (creates if needed) the app's database and keeps it for every later call.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // Opens the database at once under a fixed name, whereas LitePal takes the name and mapped
        // classes from assets/litepal.xml and opens the database on first use.
        SQLiteDatabase db = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        ModelStore.attach(db);
    }

    /**
     * Starts a query whose rows come back in the given SQL ordering (e.g. "id desc").
     */
    public static Query order(String orderBy) {
        return new Query(orderBy);
    }

    /**
     * Deletes the row of that model with the given id; returns the number of rows deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        return ModelStore.delete(modelClass, id);
    }

    /** A query over one model's table, with an optional ordering. */
    public static final class Query {

        private final String orderBy;

        Query(String orderBy) {
            this.orderBy = orderBy;
        }

        /** Every row of the model's table, as new instances. */
        public <T> List<T> find(Class<T> modelClass) {
            return ModelStore.findAll(modelClass, orderBy);
        }
    }
}
