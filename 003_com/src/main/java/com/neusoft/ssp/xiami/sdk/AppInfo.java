/*
 * Reads songs from the device's external media store into LocalSong objects, and maps a numeric
 * rank index to a RankInfo that holds a RankType and a display name. Both media queries go through
 * the ContentResolver and close their cursor in a finally block, so callers get plain objects
 * rather than a live cursor. The rank lookup is a switch with no shared state.
 */
package com.neusoft.ssp.xiami.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import com.selvanix.sdk.entities.LocalSong;
import com.selvanix.sdk.entities.RankType;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

	/**
	 * 获取SD卡中的所有歌曲
	 * @param context
	 */
	public static List<LocalSong> getAllLocalMusic(Context context) {
		List<LocalSong> list = new ArrayList<LocalSong>();
		ContentResolver resolver = context.getContentResolver();
		// A null projection returns every column, and sorting by TITLE_KEY makes the returned list
		// come out in title order.
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, null,
				null, Media.TITLE_KEY);
		try {
		while (cursor.moveToNext()) {
			String is_music = cursor.getString(cursor
					.getColumnIndex(Media.IS_MUSIC));
			// A row is kept only when IS_MUSIC is the string "1" and the MIME type is not
			// audio/mp4. Because equals is called on the literals, a null column value fails the
			// first test and passes the second.
			if ("1".equals(is_music)
					&& !"audio/mp4".equals(cursor.getString(cursor
							.getColumnIndex(Media.MIME_TYPE)))) {
				// 只去音乐文件
				LocalSong info = new LocalSong();
				// The _ID column is read as text and then parsed, so a null or non-numeric value
				// throws NumberFormatException.
				info.setSongId(Long.parseLong(cursor.getString(cursor
						.getColumnIndex(Media._ID))));
				info.setListenFile(cursor.getString(cursor
						.getColumnIndex(Media.DATA))); // 路径
				info.setSongName(cursor.getString(cursor
						.getColumnIndex(Media.TITLE)));
				info.setAlbumName(cursor.getString(cursor
						.getColumnIndex(Media.ALBUM)));
				info.setArtistName(cursor.getString(cursor
						.getColumnIndex(Media.ARTIST)));
				list.add(info);
			}
		}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Binds strPath as a selection argument and looks for rows whose DATA column matches it
	 * exactly. If no row matches, a fresh LocalSong with no fields set is returned. If several
	 * rows match, each one overwrites the fields, so the last row in title order wins.
	 */
	public static LocalSong getOneLocalMusic(Context context, String strPath) {
		ContentResolver resolver = context.getContentResolver();
		String selection = Media.DATA + " = ?";
		String[] selectionArgs = new String[] { strPath };
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null,
				selection, selectionArgs, Media.TITLE_KEY);

		LocalSong info = new LocalSong();
		try {
		while (cursor.moveToNext()) {
			info.setSongId(Long.parseLong(cursor.getString(cursor
					.getColumnIndex(Media._ID))));
			info.setListenFile(cursor.getString(cursor
					.getColumnIndex(Media.DATA))); // 路径
			Log.e("xmdebug", "listenFile:" + Media.DATA);
			info.setSongName(cursor.getString(cursor
					.getColumnIndex(Media.TITLE)));
			info.setAlbumName(cursor.getString(cursor
					.getColumnIndex(Media.ALBUM)));
			info.setArtistName(cursor.getString(cursor
					.getColumnIndex(Media.ARTIST)));
		}
		} finally {
			cursor.close();
		}
		return info;
	}

	/**
	 * Indexes 0 to 4 and 5 to 9 are two parallel groups of five, 10 to 15 are one group of six,
	 * and 16 and 17 are two more ranks. Any other value, such as -1 or 18, falls back to the
	 * case-0 rank.
	 */
	public static RankInfo getRankType(int type) {
		RankInfo rankInfo = new RankInfo();
		switch (type) {
		case 0:
			rankInfo.rankType = RankType.music_all;
			rankInfo.rankName = "虾米音乐榜";
			break;
		case 1:
			rankInfo.rankType = RankType.music_oumei;
			rankInfo.rankName = "欧美音乐榜";
			break;
		case 2:
			rankInfo.rankType = RankType.music_ri;
			rankInfo.rankName = "日文音乐榜";
			break;
		case 3:
			rankInfo.rankType = RankType.music_han;
			rankInfo.rankName = "韩语音乐榜";
			break;
		case 4:
			rankInfo.rankType = RankType.music_huayu;
			rankInfo.rankName = "华语音乐榜";
			break;

		case 5:
			rankInfo.rankType = RankType.newmusic_all;
			rankInfo.rankName = "虾米新歌榜";
			break;
		case 6:
			rankInfo.rankType = RankType.newmusic_oumei;
			rankInfo.rankName = "欧美新歌榜";
			break;
		case 7:
			rankInfo.rankType = RankType.newmusic_ri;
			rankInfo.rankName = "日文新歌榜";
			break;
		case 8:
			rankInfo.rankType = RankType.newmusic_han;
			rankInfo.rankName = "韩语新歌榜";
			break;
		case 9:
			rankInfo.rankType = RankType.newmusic_huayu;
			rankInfo.rankName = "华语新歌榜";
			break;

		case 10:
			rankInfo.rankType = RankType.hito;
			rankInfo.rankName = "Hito 中文排行榜";
			break;
		case 11:
			rankInfo.rankType = RankType.jingge;
			rankInfo.rankName = "劲歌金榜";
			break;
		case 12:
			rankInfo.rankType = RankType.uk;
			rankInfo.rankName = "英国UK单曲榜";
			break;
		case 13:
			rankInfo.rankType = RankType.billboard;
			rankInfo.rankName = "美国Billboard单曲榜";
			break;
		case 14:
			rankInfo.rankType = RankType.oricon;
			rankInfo.rankName = "oricon公信单曲榜";
			break;
		case 15:
			rankInfo.rankType = RankType.mnet;
			rankInfo.rankName = "韩国MNET音乐排行榜";
			break;

		case 16:
			rankInfo.rankType = RankType.music_original;
			rankInfo.rankName = "虾米原创榜";
			break;
		case 17:
			rankInfo.rankType = RankType.music_demo;
			rankInfo.rankName = "虾米音乐人Demo榜";
			break;

		default:
			rankInfo.rankType = RankType.music_all;
			rankInfo.rankName = "虾米音乐榜";
			// Resetting type keeps ordinial consistent with the fallback rank, so it always ends
			// up between 0 and 17.
			type = 0;
			break;
		}
		// This is set after the switch, so getRankType(42) returns ordinial 0 rather than 42.
		rankInfo.ordinial = type;
		return rankInfo;
	}

}
