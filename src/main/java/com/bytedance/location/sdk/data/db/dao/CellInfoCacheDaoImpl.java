/*
 * Implements CellInfoCacheDao on the cell_data table through a Room database handle. The
 * constructor builds two statement adapters, one that inserts all five columns and one that
 * deletes by unique_id, and each write method runs its adapter inside its own transaction. The two
 * read methods run SELECTs through pooled RoomSQLiteQuery objects. They map each row back to a
 * CellInfoCacheEntity, turning the long time columns into dates with DateConverter. The only state
 * is the database and the two adapters, all set once in the constructor.
 */
package com.bytedance.location.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.location.sdk.data.db.converter.DateConverter;
import com.bytedance.location.sdk.data.db.entity.CellInfoCacheEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CellInfoCacheDaoImpl implements CellInfoCacheDao {
    /**
     * Both adapters and every method go through this one handle, for transactions as well as
     * queries.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public CellInfoCacheDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CellInfoCacheEntity>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR ABORT, a constraint violation, such as a repeated unique_id if
                // the table declares it unique, makes the statement throw instead of replacing the
                // row. The surrounding transaction is then never marked successful and rolls back.
                return "INSERT OR ABORT INTO `cell_data`(`unique_id`,`cell`,`loc`,`create_time`,`update_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CellInfoCacheEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.cellJson == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cellJson);
                }
                if (value.latLngJson == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.latLngJson);
                }
                final Long _tmp;
                // Each date passes through DateConverter to a nullable Long, and a null result is
                // stored as SQL NULL, so create_time and update_time may be empty.
                _tmp = DateConverter.toTimestamp(value.createdAt);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateConverter.toTimestamp(value.updatedAt);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CellInfoCacheEntity>(database) {
            @Override
            public String createQuery() {
                // Only the key is used to delete: the row whose unique_id equals the entity's id
                // goes, whatever the entity's other fields hold.
                return "DELETE FROM `cell_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CellInfoCacheEntity value) {
                // A null id binds NULL, and because unique_id = NULL is never true in SQL, such an
                // entity deletes nothing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    @Override
    public void insert(CellInfoCacheEntity cellInfoCache) {
        // endTransaction commits only if setTransactionSuccessful ran first. If the insert throws,
        // the mark is skipped and the finally block rolls the transaction back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(cellInfoCache);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(CellInfoCacheEntity cellInfoCache) {
        database.beginTransaction();
        try {
            // An entity whose id matches no row removes nothing and raises no error.
            deletionAdapter.handle(cellInfoCache);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<CellInfoCacheEntity> data) {
        database.beginTransaction();
        try {
            // Every delete shares one transaction, so either all matched rows go or, if one
            // statement throws, none do; an empty list runs no statement.
            deletionAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public CellInfoCacheEntity getOldestCell() {
        // Ascending create_time with limit 1 picks the earliest row. SQLite sorts NULLs first in
        // ascending order, so a row with no create_time is picked before any dated one, and ties
        // fall in no set order.
        final String _sql = "select * from cell_data order by create_time asc limit 1";
        // acquire takes a query object from Room's pool with zero argument slots. It must be
        // returned with release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws IllegalArgumentException.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfCell = _cursor.getColumnIndexOrThrow("cell");
            final int _cursorIndexOfLoc = _cursor.getColumnIndexOrThrow("loc");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
             CellInfoCacheEntity _result;
            // moveToFirst returns false on an empty table, so the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                // The id is passed to the constructor, and the remaining fields are assigned
                // afterwards.
                _result = new CellInfoCacheEntity(_tmpUniqueId);
                _result.cellJson = _cursor.getString(_cursorIndexOfCell);
                _result.latLngJson = _cursor.getString(_cursorIndexOfLoc);
                final Long _tmp;
                // isNull is checked first because getLong has no way to report NULL; a null Long
                // is handed to DateConverter instead.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _result.createdAt = DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _result.updatedAt = DateConverter.toDate(_tmp_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws, so neither
            // is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CellInfoCacheEntity> getAll() {
        final String _sql = "select * from cell_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfCell = _cursor.getColumnIndexOrThrow("cell");
            final int _cursorIndexOfLoc = _cursor.getColumnIndexOrThrow("loc");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            // getCount sizes the list up front; an empty table yields an empty list, never null.
            final List<CellInfoCacheEntity> _result = new ArrayList<CellInfoCacheEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while(_cursor.moveToNext()) {
                final CellInfoCacheEntity _item;
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item = new CellInfoCacheEntity(_tmpUniqueId);
                _item.cellJson = _cursor.getString(_cursorIndexOfCell);
                _item.latLngJson = _cursor.getString(_cursorIndexOfLoc);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _item.createdAt = DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                _item.updatedAt = DateConverter.toDate(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
