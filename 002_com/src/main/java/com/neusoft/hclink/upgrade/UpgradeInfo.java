/*
 * Loads the JSON kept in the file upgrade_package_info and returns it as a JSONObject, or null
 * when the file is missing, cannot be read or is not valid JSON. The public one-argument
 * readUpgradeInfo always passes an empty dir, so callers outside the class only reach the app's
 * private-storage branch.
 */
package com.neusoft.hclink.upgrade;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeInfo extends UpgradeBase
{

	public UpgradeInfo()
	{
	}

	public static JSONObject readUpgradeInfo(Context context)
	{
		return readUpgradeInfo(context, "");
	}

	// A null or empty dir reads the file from the app's private storage
	private static JSONObject readUpgradeInfo(Context context, String dir)
	{
		JSONObject result = null;
		int total = 0;
		byte chunk[] = new byte[1024];
		// The file is read in 1024-byte chunks, each appended here at offset total; the bytes up
		// to total are then decoded as UTF-8.
		byte data[] = new byte[0x19000];
		try
		{
			FileInputStream stream;
			if (dir == null || "".compareTo(dir) == 0)
			{
				stream = context.openFileInput("upgrade_package_info");
			} else
			{
				File file = new File(dir, "upgrade_package_info");
				stream = new FileInputStream(file);
			}
			if (stream != null)
			{
				while (true)
				{
					int read = stream.read(chunk);
					// read returns -1 at the end of the stream, and a 0 is treated as the end too.
					if (read <= 0)
						break;
					System.arraycopy(chunk, 0, data, total, read);
					total += read;
				}
				stream.close();
				String text = new String(data, 0, total, "utf-8");
				return new JSONObject(text);
			}
			return result;
		}
		// No upgrade info has been stored
		catch (FileNotFoundException notFound)
		{
			return result;
		}
		catch (IOException ioException)
		{
			ioException.printStackTrace();
			return result;
		}
		catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
			return result;
		}
	}
}
