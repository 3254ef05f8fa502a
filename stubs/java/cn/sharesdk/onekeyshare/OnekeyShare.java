package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ShareSDK OnekeyShare library: the subset this app calls. A plain stand-in, not rebuilt:
 * show() hands the title, text and URL to the system share intent. Setters for the fields the platform
 * dialogs would use (image, comment, site) are kept but not shared.
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        String link = url != null ? url : titleUrl;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text) + (link == null ? "" : " " + link));
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
