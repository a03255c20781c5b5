package com.bytedance.ug.sdk.luckydog.window.tiger;

/**
 * The texts of the red-packet-rain popup about to open, set by its request before the activity
 * starts.
 */
public class RedPacketRainDialogConfig {

    public static final Texts texts = new Texts();

    public static class Texts {
        private String title;
        private String subtitle;

        public void set(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
