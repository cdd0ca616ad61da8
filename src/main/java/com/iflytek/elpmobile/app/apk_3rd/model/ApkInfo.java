/*
 * Holds the fields of one downloadable package (name, version, download address, md5 value, icon
 * address and local path) as plain mutable values. Each field starts as an empty string, so a
 * getter returns null only if a setter was given null.
 */
package com.iflytek.elpmobile.app.apk_3rd.model;

public class ApkInfo {
	
	private String name = "";
	    
    private String version = "";
    
    private String downloadUrl = "";
    
    private String md5 =  "";
    
    private String iconUrl = "";
    
    private String path = "";
    
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public void setPath(String path){
		this.path = path;
	}
}
