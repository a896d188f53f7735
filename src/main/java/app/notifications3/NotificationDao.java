/*
 * Stores, deletes and reads rows of the notifications table through a Room database. The writes
 * (insert, deleteById, deleteAll, deleteByIds) run synchronously, each inside its own transaction,
 * and must not be called while a suspending transaction is open. The reads are wrapped as RxJava
 * types: getAll gives a Single, while observeAll and observeCount give Flowables that rerun their
 * query whenever Room reports a change to the notifications table. One DateConverter is shared by
 * the insert binding and both list reads. It turns the created ZonedDateTime into a nullable long
 * for storage and back again when rows are read.
 */
package app.notifications3;

import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.chat.NotificationEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationDao extends CounterDao {
    private final RoomDatabase __db;
    /**
     * Shared by the insert binding and both list mappings, so a stored created value and the value
     * read back always pass through the same converter instance.
     */
    private final DateConverter __dateConverter;
    /**
     * Builds the REPLACE insert once and binds each entity's fields to placeholders 1 to 3 in
     * column order.
     */
    private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;
    /**
     * These shared statements are compiled once and reused; each caller must acquire one and
     * release it after use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public NotificationDao(RoomDatabase database) {
        this.__dateConverter = new DateConverter();
        this.__db = database;
        this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a unique constraint replace the existing row
                // instead of making the insert fail.
                return "INSERT OR REPLACE INTO `notifications` (`id`,`body`,`created`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity value) {
                statement.bindLong(1, value.getId());
                // A null body is bound explicitly as SQL NULL; the read path checks isNull so that
                // it comes back as null too.
                if (value.getBody() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBody());
                }
                // The converter may return null, for example for a missing date. That is stored as
                // NULL and read back through the isNull check in the list mappings.
                Long tmp = NotificationDao.this.__dateConverter.fromDate(value.getCreated());
                if (tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, tmp.longValue());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notifications WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notifications";
            }
        };
    }

    @Override
    public void insert(NotificationEntity notification) {
        // setTransactionSuccessful() runs only if the insert returns normally, and endTransaction()
        // is in finally so it runs even when the insert throws.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfNotificationEntity.insert(notification);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before beginTransaction() and released in finally after
        // endTransaction(), so it is returned even if the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Takes no arguments, so nothing is bound before the transaction. The acquire and release
        // pairing is the same as in deleteById.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Single<List<NotificationEntity>> getAll() {
        // finalize below calls release() on this statement only when the callable is garbage
        // collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY created DESC", 0);
        // The callable runs on each subscription, so every subscriber queries the table again
        // rather than sharing one cached result.
        return RxRoom.createSingle(new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() {
                Cursor _cursor = DBUtil.query(NotificationDao.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query, and the lookup throws
                    // if a column is missing. The loop then reads each row by index.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null.
                    List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpBody = null;
                        if (!_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        // A NULL created column passes null into the converter instead of reading
                        // 0 through getLong.
                        org.threeten.bp.ZonedDateTime _tmpCreated = NotificationDao.this.__dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated)));
                        _result.add(new NotificationEntity(_tmpId, _tmpBody, _tmpCreated));
                    }
                    // Rows come newest first. SQLite sorts NULL below every value, so rows with no
                    // created date come last under DESC.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<NotificationEntity>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY created DESC", 0);
        // The table-name array tells Room which table's changes should make this Flowable run the
        // callable again and emit a fresh list.
        return RxRoom.createFlowable(this.__db, false, new String[]{"notifications"}, new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() {
                // Maps rows the same way getAll does; any change to the mapping has to be made in
                // both places.
                Cursor _cursor = DBUtil.query(NotificationDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpBody = null;
                        if (!_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        org.threeten.bp.ZonedDateTime _tmpCreated = NotificationDao.this.__dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated)));
                        _result.add(new NotificationEntity(_tmpId, _tmpBody, _tmpCreated));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        this.__db.assertNotSuspendingTransaction();
        // One placeholder per id in the IN clause
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM notifications WHERE id in (");
        // For ids [4, 7, 9] this produces "DELETE FROM notifications WHERE id in (?,?,?)", so the
        // number of placeholders always matches the ids bound below.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // Compiled fresh on each call because the text depends on the list size, so this path does
        // not use the shared statements.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        // SQLite parameter indexes start at 1. Each id, in list order, fills the next placeholder.
        int _argIndex = 1;
        for (Integer _item : ids) {
            // A null id is bound as NULL, and NULL never compares equal in IN, so that entry
            // deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<Integer> observeCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM notifications", 0);
        // Emits a new count each time the notifications table changes.
        return RxRoom.createFlowable(this.__db, false, new String[]{"notifications"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(NotificationDao.this.__db, _statement, false, null);
                try {
                    // Stays null only if the cursor has no row. COUNT(*) returns one row, so an
                    // empty table yields 0.
                    Integer _result = null;
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(0)) {
                            _result = Integer.valueOf(_cursor.getInt(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The acquired query is handed back only when the callable is collected, matching
                // the two list queries above.
                _statement.release();
            }
        });
    }
}
