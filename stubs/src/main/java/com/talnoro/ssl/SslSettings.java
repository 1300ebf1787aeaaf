// Stand-in for the host application's SSL settings: whether to use SSL, kept flat in a resource's
// config node under "secure" (the key the resources read themselves).
package com.talnoro.ssl;

import com.talnoro.config.Config;

public class SslSettings {

	private static final String USE_SSL = "secure";

	private boolean m_useSsl;

	public boolean isUseSsl() {
		return m_useSsl;
	}

	public void setUseSsl(boolean useSsl) {
		m_useSsl = useSsl;
	}

	public void saveState(Config config) {
		config.set(USE_SSL, m_useSsl);
	}

	public static SslSettings fromConfig(Config config) {
		final SslSettings settings = new SslSettings();
		settings.setUseSsl(config.getBoolean(USE_SSL, false));
		return settings;
	}
}
