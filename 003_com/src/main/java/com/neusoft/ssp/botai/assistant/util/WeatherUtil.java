/*
 * Copies the bundled raw city weather database into a WeatherDB folder on external storage when it
 * is not already there, so other code can read it from a file path. One shared instance keeps the
 * context used to open the raw resource.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WeatherUtil {
    /**
     * Built from the external storage root when the instance is created, giving a folder such as
     * root plus /WeatherDB.
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WeatherDB";
    private String DATABASE_CITYLIST = "weather_all_city.db";
    private static WeatherUtil instance;
    private Context context;
    boolean isInUpdate = false;

    private WeatherUtil(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is the one kept; contexts passed on later calls are
     * ignored.
     */
    public static WeatherUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherUtil(context);
        }
        return instance;
    }

    public void openCityDB() {
        Log.e("devtag", "打开天气数据库");
        String pathStr = DATABASE_PATH + "/" + DATABASE_CITYLIST;
        File dbPathFile = new File(DATABASE_PATH);
        try {
            if (!dbPathFile.exists()) {
                dbPathFile.mkdir();
            }
            File dbFile = new File(pathStr);
            // Copy the bundled city database to external storage on first use
            if (!dbFile.exists()) {
                InputStream is = this.context.getResources().openRawResource(R.raw.weather_all_city);
                FileOutputStream fos = new FileOutputStream(pathStr);
                byte[] buffer = new byte[8192];
                int count = 0;
                // Copies in chunks of up to 8192 bytes; read returns -1 at end of stream, which
                // ends the loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so the next call sees no file and copies again.
            new File(pathStr).delete();
        }
    }


}
