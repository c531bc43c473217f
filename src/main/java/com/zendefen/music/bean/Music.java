/*
 * Data holder for one track, passed as a Parcelable between screens, the player receiver and the
 * download service. Identity is the musicId alone: equals and hashCode ignore every other field,
 * so list lookups such as contains, remove and indexOf find a track by id. The transient fields
 * hold playback display state.
 */
package com.zendefen.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音乐，字段与music表的列对应（驼峰对下划线），transient字段只在界面中使用
 */
public class Music implements Parcelable {
	private String typeId;
	private String musicId;
	private String name;
	private String url;
	private double size;
	private double time;
	private int praise;
	private int downloadCount;
	private double price;
	private int local;
	private String path;
	private int download;
	private int play;
	private long enqueueTime;
	/**
	 * Starts at -1 until setPlaying is called. transient matters only to Java serialization:
	 * writeToParcel still writes this field and the two after it.
	 */
	private transient int playing = -1;
	private transient String totalTime;
	private transient int seekBarMax;

	public Music() {
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getLocal() {
		return local;
	}

	public void setLocal(int local) {
		this.local = local;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDownload() {
		return download;
	}

	public void setDownload(int download) {
		this.download = download;
	}

	public int getPlay() {
		return play;
	}

	public void setPlay(int play) {
		this.play = play;
	}

	public long getEnqueueTime() {
		return enqueueTime;
	}

	public void setEnqueueTime(long enqueueTime) {
		this.enqueueTime = enqueueTime;
	}

	public int isPlaying() {
		return playing;
	}

	public void setPlaying(int playing) {
		this.playing = playing;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public int getSeekBarMax() {
		return seekBarMax;
	}

	public void setSeekBarMax(int seekBarMax) {
		this.seekBarMax = seekBarMax;
	}

	@Override
	public boolean equals(Object o) {
		// A Music with a null musicId equals nothing, itself included, so contains and indexOf
		// never find it.
		return o instanceof Music && musicId != null && musicId.equals(((Music) o).musicId);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
		return musicId == null ? 0 : musicId.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in a fixed order that createFromParcel reads back one for one.
		// Adding, removing or reordering a field here without the same change there corrupts every
		// later value.
		out.writeString(typeId);
		out.writeString(musicId);
		out.writeString(name);
		out.writeString(url);
		out.writeDouble(size);
		out.writeDouble(time);
		out.writeInt(praise);
		out.writeInt(downloadCount);
		out.writeDouble(price);
		out.writeInt(local);
		out.writeString(path);
		out.writeInt(download);
		out.writeInt(play);
		out.writeLong(enqueueTime);
		out.writeInt(playing);
		out.writeString(totalTime);
		out.writeInt(seekBarMax);
	}

	public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
		// Mirrors writeToParcel field for field; the 17 reads must keep the same order and types
		// as the 17 writes.
		public Music createFromParcel(Parcel in) {
			Music m = new Music();
			m.typeId = in.readString();
			m.musicId = in.readString();
			m.name = in.readString();
			m.url = in.readString();
			m.size = in.readDouble();
			m.time = in.readDouble();
			m.praise = in.readInt();
			m.downloadCount = in.readInt();
			m.price = in.readDouble();
			m.local = in.readInt();
			m.path = in.readString();
			m.download = in.readInt();
			m.play = in.readInt();
			m.enqueueTime = in.readLong();
			m.playing = in.readInt();
			m.totalTime = in.readString();
			m.seekBarMax = in.readInt();
			return m;
		}

		// Used by Android to build arrays of Music when unparcelling arrays or lists.
		public Music[] newArray(int size) {
			return new Music[size];
		}
	};
}
