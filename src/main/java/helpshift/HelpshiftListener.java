package helpshift;

/** Support events the web screen passes on to the page. */
public interface HelpshiftListener {
    void onSupportSessionBegun();

    void onUnreadMessages(int count);

    void onConversationOpened();
}
