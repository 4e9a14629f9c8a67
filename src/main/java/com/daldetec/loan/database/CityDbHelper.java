/*
 * Lazily created singleton that installs the city database bundled as a raw resource, using
 * AssetDatabaseHelper with version 2, and logs copy failures.
 */
package com.daldetec.loan.database;

import android.content.Context;
import android.util.Log;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;

import java.io.InputStream;

/**
 * 使用{@link AssetDatabaseHelper}将raw资源中打包的数据库，初始化到应用内置存储里
 */
public class CityDbHelper extends AssetDatabaseHelper {
    private static volatile CityDbHelper instance;

    /**
     * Double-checked locking on a volatile field. The copy runs inside the constructor, so the
     * first caller pays for the file I/O.
     */
    public static CityDbHelper getInstance() {
        if (instance == null) {
            synchronized (CityDbHelper.class) {
                if (instance == null) {
                    instance = new CityDbHelper(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private CityDbHelper(Context context) {
        // Raising this number forces a recopy on devices whose stored version is lower or higher.
        super(context, "ppd_city.db", 2);
    }

    @Override
    public InputStream openAssetStream(Context context) {
        return context.getResources().openRawResource(R.raw.ppd_city);
    }

    @Override
    public void onCreateError(Exception e) {
        Log.e("DaldeTecDBHelper", "createDatabaseError", e);
    }
}
