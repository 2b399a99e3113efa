/*
 * Fixed set of share targets, built once when the class is first initialised. Each entry pairs a
 * view id and icon resource with the label shown to the user and the package of the app that
 * receives the share.
 */
package app.event;

import com.galnemex.screen.video.recorder.R;

public final class ShareItems {
        public static final ShareItem instagram;
        public static final ShareItem facebook;
        public static final ShareItem twitter;
        public static final ShareItem line;

        public static final ShareItem telegram;
        public static final ShareItem whatsapp;

    static {
        instagram = new ShareItem(R.id.share_item_instagram, "Instagram", R.drawable.ic_instagram, "com.instagram.android");
        facebook = new ShareItem(R.id.share_item_facebook, "Facebook", R.drawable.ic_facebook, "com.facebook.katana");
        twitter = new ShareItem(R.id.share_item_wechat, "Twitter", R.drawable.ic_wechat, "com.twitter.android");
        line = new ShareItem(R.id.share_item_line, "Line", R.drawable.ic_line, "jp.naver.line.android");
        telegram = new ShareItem(R.id.share_item_telegram, "Telegram", R.drawable.ic_telegram, "org.telegram.messenger");
        whatsapp = new ShareItem(R.id.share_item_whatsapp, "WhatsApp", R.drawable.ic_whatsapp, "com.whatsapp");
    }

}
