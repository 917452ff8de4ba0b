package cn.valleria.pinyin.model.db;

import android.database.Cursor;

import cn.valleria.greendao.gen.DaoSession;

public class PyDatabaesUtil {

    /**
     * tableName is formatted straight into the SQL text. The result stays 0 when the cursor has
     * no row.
     */
    public static long queryMaxRowId(DaoSession daoSession, String tableName) {
        long maxRowId = 0;

        String query = String.format("SELECT MAX(rowId) FROM %s", tableName);
        Cursor cc = daoSession.getDatabase().rawQuery(query, null);

        if(cc.moveToFirst()) {
            maxRowId = cc.getLong(0);
        }

        cc.close();

        return maxRowId;
    }
}
