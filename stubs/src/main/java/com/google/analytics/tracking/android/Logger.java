// Stand-in for the Google Analytics v3 SDK, which can't be had here: the SDK's log level.
package com.google.analytics.tracking.android;

public class Logger {

	public enum LogLevel {
		INFO
	}

	LogLevel level;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}
}
