/*
 * View ids looked up in ChannelManager's anti-addiction web dialog.
 */
package app.channel.antiaddict;

public final class DialogIds {
    public static final int confirmButton = 2131230745;
    public static final int title = 2131230746;
    public static final int webView = 2131230747;
}
