/*
 * Stand-in for ShareSDK's platform (a sharing service: not rebuilt here). No sharing platform can
 * be reached from this host and no account is ever authorised: share() tells the listener that it
 * failed, and why.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    static final int ACTION_SHARE = 1;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE,
                    new IllegalStateException(getName() + " cannot be reached from this host"));
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
