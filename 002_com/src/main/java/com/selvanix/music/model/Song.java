/*
 * Holds one song's catalogue data as read from JSON by Gson and passed around as a Serializable
 * object. Identity rests on songId alone: equals and hashCode both use it, so two instances with
 * the same id are interchangeable in sets and maps whatever their other fields hold. Image names
 * and the source type are derived from albumId, artistId and isCheck rather than stored.
 */
package com.selvanix.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 歌曲实体类
 */
public class Song implements Image, SourceClassify, Serializable {

	private static final long serialVersionUID = 8784827413427061848L;

	public static final int CD_SERIAL_DEFAULT = 0;
	public static final int SONG_CD_TRACK_DEFAULT = 0;

	public static final int TYPE_ORDINARY = 1;
	public static final int TYPE_FAV = 2;
	public static final int TYPE_TRASH = 3;
	public static final int TYPE_CANCEL_TRASH = 4;

	private long albumId;
	private String albumLogo;
	private String albumName;
	protected int arg1;
	private long artistId;
	private String artistName;
	/**
	 * The SerializedName annotations map these fields to their snake_case JSON keys.
	 */
	@SerializedName("cd_serial")
	private int cdSerial;
	private int isCheck;
	private String logo;
	private String lyric;
	@SerializedName("lyric_file")
	private String lyricFile;
	@SerializedName("lyric_text")
	private String lyricText;
	private String reason;
	private String recNote;
	private String singers;
	private long songId;
	@SerializedName("song_name")
	private String songName;
	private int songType;
	@SerializedName("listen_file")
	private String listenFile = null;
	private int track;

	/**
	 * A Song is equal to another object only when that object is a Song with the same songId,
	 * whatever its other fields hold; null or a non-Song gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (this == o) {
				result = true;
			} else if (o instanceof Song) {
				Song song = (Song) o;
				if (song.songId == songId) {
					result = true;
				}
			}
		}

		return result;
	}

	protected long getAlbumId() {
		return albumId;
	}

	protected String getAlbumLogo() {
		return albumLogo;
	}

	protected String getAlbumName() {
		return albumName;
	}

	protected long getArtistId() {
		return artistId;
	}

	protected String getArtistImageName() {
		// For example, artistId 42 yields Artist_42.
		return "Artist_" + artistId;
	}

	protected String getArtistName() {
		return artistName;
	}

	protected int getCdSerial() {
		return cdSerial;
	}

	public String getImageName() {
		// Songs of one album share this name, and an unset albumId gives Album_0.
		return "Album_" + albumId;
	}

	public String getImageUrl() {
		// Returns the song's own logo, not albumLogo.
		return logo;
	}

	protected int getIsCheck() {
		return isCheck;
	}

	@Deprecated
	protected String getListenFile() {
		// Only spaces are encoded, so a b.mp3 becomes a%20b.mp3, and other characters are left as
		// they are.
		return listenFile == null ? null : listenFile.replace(" ", "%20");
	}

	protected String getLogo() {
		return logo;
	}

	protected String getLyric() {
		return lyric;
	}

	protected String getLyricFile() {
		return lyricFile;
	}

	protected String getLyricText() {
		return lyricText;
	}

	protected String getReason() {
		return reason;
	}

	protected String getRecNote() {
		return recNote;
	}

	protected String getSingers() {
		return singers;
	}

	protected long getSongId() {
		return songId;
	}

	protected String getSongIdString() {
		return String.valueOf(songId);
	}

	protected String getSongName() {
		return songName;
	}

	protected int getSongType() {
		return songType;
	}

	@Override
	public SourceType getSourceType() {
		// Only isCheck 3 maps to OFF_SELF; any other value, including the default 0, is ORDINARY.
		return isCheck == 3 ? SourceType.OFF_SELF : SourceType.ORDINARY;
	}

	protected int getTrack() {
		return track;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id the way Long.hashCode does, which keeps it consistent with equals;
		// for example, songId 0x100000001 XOR its high word 1 is 0x100000000, which casts to 0.
		return (int) (songId ^ (songId >>> 32));
	}

	/**
	 * Overwrites this song's fields from another song, songId included, so afterwards this song
	 * equals the source; a null argument throws NullPointerException.
	 */
	public void set(Song song) {
		albumId = song.albumId;
		albumName = song.albumName;
		arg1 = song.arg1;
		artistId = song.artistId;
		artistName = song.artistName;
		listenFile = song.listenFile;
		logo = song.logo;
		lyricFile = song.lyricFile;
		lyricText = song.lyricText;
		songName = song.songName;
		reason = song.reason;
		singers = song.singers;
		songId = song.songId;
		songType = song.songType;
		cdSerial = song.cdSerial;
		track = song.track;
		isCheck = song.isCheck;
	}

	/**
	 * The Long is auto-unboxed, so null throws NullPointerException; the same holds for
	 * setArtistId and setSongId.
	 */
	protected void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}

	protected void setAlbumLogo(String albumLogo) {
		this.albumLogo = albumLogo;
	}

	protected void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	protected void setArtistId(Long artistId) {
		this.artistId = artistId;
	}

	protected void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	protected void setCdSerial(int cdSerial) {
		this.cdSerial = cdSerial;
	}

	protected void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	@Deprecated
	protected void setListenFile(String listenFile) {
		this.listenFile = listenFile;
	}

	protected void setLogo(String logo) {
		this.logo = logo;
	}

	protected void setLyric(String lyric) {
		this.lyric = lyric;
	}

	protected void setLyricFile(String lyricFile) {
		this.lyricFile = lyricFile;
	}

	protected void setLyricText(String lyricText) {
		this.lyricText = lyricText;
	}

	protected void setReason(String reason) {
		this.reason = reason;
	}

	protected void setRecNote(String recNote) {
		this.recNote = recNote;
	}

	protected void setSingers(String singers) {
		this.singers = singers;
	}

	protected void setSongId(Long songId) {
		this.songId = songId;
	}

	protected void setSongName(String songName) {
		this.songName = songName;
	}

	protected void setSongType(int songType) {
		this.songType = songType;
	}

	protected void setTrack(int track) {
		this.track = track;
	}

	@Override
	public String toString() {
		// Returns songName, which may be null.
		return songName;
	}
}
