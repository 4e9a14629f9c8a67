/*
 * Looks up a province and then a city in the region database, using the two name strings it was
 * built with, and returns both from queryDatabase. The database and callback are passed to
 * DatabaseTask. queryDatabase only delegates to queryArea, which must do the province lookup first
 * because the city search is scoped by the province it finds.
 */
package com.daldetec.loan.framgment;

import android.database.sqlite.SQLiteDatabase;

import com.daldetec.loan.database.RegionQueries;
import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;

class AreaLoadTask extends DatabaseTask {
    final PersonalInfoOtherFragment outer;
    final String provinceCode;
    final String cityCode;

    AreaLoadTask(PersonalInfoOtherFragment outer, SQLiteDatabase database, ResultCallback callback, String provinceCode, String cityCode) {
        super(database, callback);
        this.outer = outer;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    @Override
    protected Object queryDatabase(SQLiteDatabase database) {
        return queryArea(database);
    }

    protected Object[] queryArea(SQLiteDatabase database) {
        try {
            StatusItem province = RegionQueries.findProvinceByName(database, provinceCode);
            if (province != null) {
                // The city search is scoped by the province's getStatus() value, turned into a
                // string by the + "" concatenation; a null province skips it and ends with a null
                // result.
                NamedItem city = RegionQueries.findCityByProvinceAndName(database, province.getStatus() + "", cityCode);
                if (city != null) {
                    // A two-element array, province first and city second, is returned only when
                    // both lookups find a row.
                    return new Object[]{province, city};
                }
            }
        } catch (Exception e) {
        }

        // Any exception from either query is swallowed and, like a missing province or city, gives
        // null, so null means no area was found.
        return null;
    }
}
