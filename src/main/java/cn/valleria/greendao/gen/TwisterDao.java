/*
 * Maps Twister entities to the "twister" SQLite table for greenDAO. The static methods create and
 * drop the table, the bindValues pair writes an entity's fields into an insert or update
 * statement, and the read methods rebuild entities from cursor rows. Every method uses the same
 * column order: tId, title and titlePinyin at indexes 0, 1 and 2, matching the Properties
 * ordinals.
 */
package cn.valleria.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.valleria.pinyin.model.entity.Twister;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "twister".
*/
public class TwisterDao extends AbstractDao<Twister, Long> {

    public static final String TABLENAME = "twister";

    /**
     * Properties of entity Twister.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which is the offset the read
         * methods add to the cursor offset; tId is flagged as the primary key.
         */
        public final static Property TId = new Property(0, long.class, "tId", true, "tId");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property TitlePinyin = new Property(2, String.class, "titlePinyin", false, "titlePinyin");
    }


    public TwisterDao(DaoConfig config) {
        super(config);
    }
    
    public TwisterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "twister" (...),
        // so it does not fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"twister\" (" + //
                "\"tId\" INTEGER PRIMARY KEY NOT NULL ," + // 0: tId
                "\"title\" TEXT," + // 1: title
                "\"titlePinyin\" TEXT);"); // 2: titlePinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"twister\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Twister entity) {
        // Bindings are cleared first because greenDAO reuses statements, so a null title or
        // titlePinyin is left unbound and written as SQL NULL instead of keeping the previous
        // entity's value. Parameter indexes are 1-based, so column 0 binds at 1.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(3, titlePinyin);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Twister entity) {
        // Binds exactly as the DatabaseStatement variant does, for the platform SQLiteStatement
        // type; both must change together if columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(3, titlePinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read at the given offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Twister readEntity(Cursor cursor, int offset) {
        // Each read adds offset so the same code works when this entity's columns start partway
        // into a joined row; the isNull checks turn SQL NULL text into Java null.
        Twister entity = new Twister( //
            cursor.getLong(offset + 0), // tId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // titlePinyin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Twister entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form.
        entity.setTId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitlePinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Twister entity, long rowId) {
        // After an insert, the row id is the value of the INTEGER PRIMARY KEY column, so it is
        // copied back into tId and returned as the key.
        entity.setTId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Twister entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Twister entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
