package com.umeng.update;

/**
 * Stands in for the Umeng update SDK's UpdateResponse: the latest published version as the
 * update descriptor of the local server gives it.
 */
public class UpdateResponse {

	/** versionCode of the published build. */
	public final int versionCode;

	/** versionName of the published build. */
	public final String version;

	/** What the published build changes. */
	public final String updateLog;

	/** Where the published build is downloaded from. */
	public final String path;

	UpdateResponse(int versionCode, String version, String updateLog, String path) {
		this.versionCode = versionCode;
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
