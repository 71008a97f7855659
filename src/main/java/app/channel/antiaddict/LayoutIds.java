/*
 * Layout id that ChannelManager passes to Dialog.setContentView.
 */
package app.channel.antiaddict;

public final class LayoutIds {
    public static final int dialogLayout = 2131361851;
}
