/*
 * Stores the settings; commit just sets a flag, and toString prints every field for ChannelSdk's
 * log.
 */
package app.tracking.core;

/**
 * Stand-in for the channel-tracking SDK's configuration (not rebuilt).
 */
public class SdkConfig {
    final String appId;
    final String channel;
    int region;
    boolean logEnabled;
    boolean autoStart;
    boolean abEnabled;
    boolean committed;

    public SdkConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAbEnabled(boolean abEnabled) {
        this.abEnabled = abEnabled;
    }

    public void commit() {
        committed = true;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " region=" + region + " log=" + logEnabled
                + " autoStart=" + autoStart + " ab=" + abEnabled + " committed=" + committed;
    }
}
