/*
 * Static query helpers over the bundled database. Each method runs one SQLiteDatabase query, walks
 * the cursor, closes it, and either maps every row into a list or returns the first match. The
 * School table supplies province names and the schools in each province. The City and province
 * tables supply numeric IDs with names. The two find methods match by name prefix and return null
 * when nothing matches. The caller owns the database and must keep it open during the call.
 */
package com.daldetec.loan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldetec.loan.model2.NameHolder;
import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;
import com.daldetec.loan.model2.TitledName;

import java.util.ArrayList;
import java.util.List;

public class RegionQueries {
    /**
     * The city argument is compared with the Province column. DISTINCT with GROUP BY Name yields
     * one row per school name, and each TitledName receives (province, name). The result is empty
     * when nothing matches.
     */
    public static List querySchoolsInProvince(SQLiteDatabase database, String city) {
        String table = "School";
        String[] qColumns = {"Province", "Name"};
        String qWhere = "Province=?";
        String[] selectArgs = {city};
        String groupBy = "Name";
        Cursor cursor = database
                .query(true, table, qColumns, qWhere, selectArgs, groupBy, null, null, null);
        ArrayList<TitledName> nameItems = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            TitledName item = new TitledName(cursor.getString(0), cursor.getString(1));
            nameItems.add(item);
        }
        cursor.close();
        return nameItems;
    }

    /**
     * Grouping by Province means each province name appears once, even though the School table
     * repeats it per school.
     */
    public static List queryProvinceNames(SQLiteDatabase database) {
        String table = "School";
        String[] qColumns = {"Province"};
        String groupBy = "Province";
        Cursor cursor = database
                .query(true, table, qColumns, null, null, groupBy, null, null, null);

        ArrayList<NameHolder> nameItems = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            NameHolder item = new NameHolder(cursor.getString(0));
            nameItems.add(item);
        }
        cursor.close();
        return nameItems;
    }

    /**
     * The provinceId string is bound against ProvinceID. Each NamedItem receives (CityID,
     * ProvinceID, CityName) in column order.
     */
    public static List queryCitiesByProvince(SQLiteDatabase database, String provinceId) {
        String table = "City";
        String[] qColumns = {"CityID", "ProvinceID", "CityName"};
        String qWhere = "ProvinceID=?";
        String[] selectArgs = {provinceId};
        Cursor cursor = database
                .query(table, qColumns, qWhere, selectArgs, null, null, null, null);
        ArrayList<NamedItem> items = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            NamedItem loanCity = new NamedItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2));
            items.add(loanCity);
        }
        cursor.close();
        return items;
    }

    /**
     * Returns every row with no ordering, since orderBy is null.
     */
    public static List queryAllProvinces(SQLiteDatabase database) {
        String table = "province";
        String[] columns = new String[]{"provinceId", "provinceName"};
        Cursor cursor = database.query(table, columns, null, null,
                null, null, null, null);
        ArrayList<StatusItem> items = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            StatusItem province = new StatusItem(cursor.getInt(0), cursor.getString(1));
            items.add(province);
        }
        cursor.close();
        return items;
    }

    /**
     * This is a prefix match: "%" is appended, so a short name matches any stored name that begins
     * with it. An empty string becomes "%" and matches every row. With no ORDER BY, which row is
     * taken among several matches is up to SQLite.
     */
    public static StatusItem findProvinceByName(SQLiteDatabase database, String province) {
        String table = "province";
        String[] columns = new String[]{"provinceId", "provinceName"};
        String where = "provinceName LIKE ?";
        String[] whereArgs = new String[]{province + "%"};
        Cursor cursor = database.query(table, columns, where, whereArgs,
                null, null, null, null);
        StatusItem found = null;
        // The break makes this loop act as an if, keeping only the first row.
        while (cursor.moveToNext()) {
            found = new StatusItem(cursor.getInt(0), cursor.getString(1));
            break;
        }
        cursor.close();
        return found;
    }

    /**
     * Does the same prefix match as findProvinceByName, but only among cities whose ProvinceID
     * equals provinceId.
     */
    public static NamedItem findCityByProvinceAndName(SQLiteDatabase database, String provinceId, String city) {
        String table = "City";
        String[] columns = new String[]{"CityID", "ProvinceID", "CityName"};
        // Builds "ProvinceID=? AND CityName LIKE ?", so both values stay bound parameters.
        String where = String.format("%s=? AND %s LIKE ?", "ProvinceID", "CityName");
        String[] whereArgs = new String[]{provinceId, city + "%"};
        Cursor cursor = database.query(table, columns, where, whereArgs,
                null, null, null, null);
        NamedItem found = null;
        while (cursor.moveToNext()) {
            found = new NamedItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2));
            break;
        }
        cursor.close();
        return found;
    }
}
