/*
 * Holds the state of one app package download: its length, an input stream, version name, source
 * URL and a downloading flag. A shared object kept in a static field gives callers one place to
 * read and write this state, but the public constructor still allows separate instances.
 */
package com.solnotec.pojo;

import java.io.InputStream;

public class ApkFileInfo implements java.io.Serializable{
	private static final long serialVersionUID = -1420596910840176346L;
	
	private int length;
	private InputStream inputStream;
	private String versionName;
	private String urlString;
	private boolean isDownloading=false;
	/**
	 * Created when the class loads; getInstance hands back this same object on every call.
	 */
	private static ApkFileInfo instance=new ApkFileInfo();
	public ApkFileInfo(){
	}
	public static ApkFileInfo getInstance(){
		return instance;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public InputStream getInputStream() {
		return inputStream;
	}
	public int getLength() {
		return length;
	}
	public String getUrlString() {
		return urlString;
	}
	public String getVersionName() {
		return versionName;
	}
	public boolean isDownloading() {
		return isDownloading;
	}
	
	public void setDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
}
