package app.notifications3;

import android.database.Cursor;

import ck.g_2;
import ck.u_2;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.chat.NotificationEntity;

import q1.b0_2;
import q1.f0_2;
import q1.i0_2;
import q1.l_2;
import q1.x_2;

import s1.a_2;
import s1.b_2;
import s1.d_2;

import u1.n_2;

/**
 * Reads and writes the notifications table (id, body, created). created is stored as the Long from
 * DateConverter.fromDate, and a null from it becomes SQL NULL.
 */
public final class NotificationDao extends CounterDao {
    private final x_2 __db;
    private final DateConverter __dateConverter;
    private final l_2<NotificationEntity> __insertionAdapterOfNotificationEntity;
    private final i0_2 __preparedStmtOfDeleteAll;
    private final i0_2 __preparedStmtOfDeleteById;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public NotificationDao(x_2 database) {
        this.__dateConverter = new DateConverter();
        this.__db = database;
        this.__insertionAdapterOfNotificationEntity = new l_2<NotificationEntity>(database) {
            @Override
            public String e() {
                // OR REPLACE means inserting an id that already exists replaces that row instead
                // of failing, so two inserts with id 5 leave one row holding the second body and
                // created.
                return "INSERT OR REPLACE INTO `notifications` (`id`,`body`,`created`) VALUES (?,?,?)";
            }

            @Override
            public void i(n_2 statement, NotificationEntity value) {
                statement.N(1, value.getId());
                // A null body is bound as NULL, and the read paths turn NULL back into null.
                if (value.getBody() == null) {
                    statement.k0(2);
                } else {
                    statement.w(2, value.getBody());
                }
                // A null result from fromDate binds NULL, and on read NULL is passed to toDate as
                // null.
                Long tmp = NotificationDao.this.__dateConverter.fromDate(value.getCreated());
                if (tmp == null) {
                    statement.k0(3);
                } else {
                    statement.N(3, tmp.longValue());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new i0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM notifications WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new i0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM notifications";
            }
        };
    }

    @Override
    public void insert(NotificationEntity notification) {
        // E() runs only if the insert returns normally, and i() is in finally so it runs even when
        // the insert throws.
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfNotificationEntity.k(notification);
            this.__db.E();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void setCount(int id) {
        this.__db.d();
        // The statement is bound before e() and handed back with h() in finally after i(), so it
        // is returned even if the delete throws.
        n_2 _stmt = this.__preparedStmtOfDeleteById.b();
        _stmt.N(1, id);
        this.__db.e();
        try {
            _stmt.y();
            this.__db.E();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteById.h(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Removes every row in the table.
        this.__db.d();
        n_2 _stmt = this.__preparedStmtOfDeleteAll.b();
        this.__db.e();
        try {
            _stmt.y();
            this.__db.E();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public u_2<List<NotificationEntity>> getAll() {
        // finalize below calls h() on this statement only when the callable is garbage collected.
        final b0_2 _statement = b0_2.e("SELECT * FROM notifications ORDER BY created DESC", 0);
        return f0_2.c(new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() {
                Cursor _cursor = b_2.c(NotificationDao.this.__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    int _cursorIndexOfId = a_2.e(_cursor, "id");
                    int _cursorIndexOfBody = a_2.e(_cursor, "body");
                    int _cursorIndexOfCreated = a_2.e(_cursor, "created");
                    // Sized to the row count. An empty table gives an empty list, never null.
                    List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpBody = null;
                        if (!_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        zs.g_2 _tmpCreated = NotificationDao.this.__dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated)));
                        _result.add(new NotificationEntity(_tmpId, _tmpBody, _tmpCreated));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public g_2<List<NotificationEntity>> observeAll() {
        final b0_2 _statement = b0_2.e("SELECT * FROM notifications ORDER BY created DESC", 0);
        // Uses the same query and row mapping as getAll, so a change to one should be made in
        // both.
        return f0_2.a(this.__db, false, new String[]{"notifications"}, new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() {
                Cursor _cursor = b_2.c(NotificationDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = a_2.e(_cursor, "id");
                    int _cursorIndexOfBody = a_2.e(_cursor, "body");
                    int _cursorIndexOfCreated = a_2.e(_cursor, "created");
                    List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpBody = null;
                        if (!_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        zs.g_2 _tmpCreated = NotificationDao.this.__dateConverter.toDate(_cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated)));
                        _result.add(new NotificationEntity(_tmpId, _tmpBody, _tmpCreated));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public void setCounts(List<Integer> ids) {
        this.__db.d();
        // One placeholder per id in the IN clause
        StringBuilder _stringBuilder = d_2.b();
        _stringBuilder.append("DELETE FROM notifications WHERE id in (");
        d_2.a(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // The SQL is compiled on each call because the placeholder count follows ids.size(). For
        // example, three ids give three placeholders.
        n_2 _stmt = this.__db.f(_stringBuilder.toString());
        // Bind indexes start at 1. A null element binds NULL, which matches no id, so it deletes
        // nothing.
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.k0(_argIndex);
            } else {
                _stmt.N(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        this.__db.e();
        try {
            _stmt.y();
            this.__db.E();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public g_2<Integer> observeCount() {
        final b0_2 _statement = b0_2.e("SELECT COUNT(*) FROM notifications", 0);
        return f0_2.a(this.__db, false, new String[]{"notifications"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = b_2.c(NotificationDao.this.__db, _statement, false, null);
                try {
                    // COUNT(*) always returns one non-null row, so an empty table gives 0 rather
                    // than null.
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
                _statement.h();
            }
        });
    }
}
