/*
 * Deprecated settings object stored by serializing it to settings.sr in the app cache directory
 * through SerializableSettings. restore reads the file back, and commit writes it after making
 * sure the directory exists. The constructor and reset set every field back to its default: nulls,
 * first launch true, pushes off and a new AccessToken.
 */
package ru.priletec.utils;

import android.content.Context;

import by.renvivia.utils.SerializableSettings;

import java.io.File;
import java.io.Serializable;

import ru.priletec.models.AccessToken;

@Deprecated
public class Settings extends SerializableSettings implements Serializable {
	/**
	 * A fixed serial version keeps stored files readable while the field layout stays compatible.
	 */
	static final long serialVersionUID = -6351482340504364173L;

	private String phone;
	private String guid;
	private String email;
	private boolean firstLaunch;
	private boolean pushesEnabled = false;
	private String secureCode;

	@Deprecated
	private AccessToken accessToken;

	public Settings() {
		reset();
	}
	
	public static Settings restore(Context context) {
		// The system can clear the cache directory, so data stored there may not persist.
		File dir = context.getCacheDir();
		return SerializableSettings.restore(new File(dir, "settings.sr"), Settings.class);
	}
	
	public void reset() {
		this.phone = null;
		this.guid = null;
		this.firstLaunch = true;
		this.pushesEnabled = false;
		this.secureCode = null;
		// After construction or reset, accessToken holds a fresh object rather than null.
		this.accessToken = new AccessToken();
		this.email = null;
	}

	public void commit(Context context) {
		File dir = context.getCacheDir();
		dir.mkdirs();
		commit(new File(dir, "settings.sr"));
	}

	public String getPhone() {
		return phone;
	}

	public String getGuid() {
		return guid;
	}

	public boolean isPushesEnabled() {
		return pushesEnabled;
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	public String getSecureCode() {
		return secureCode;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public String getEmail() {
		return email;
	}
}
