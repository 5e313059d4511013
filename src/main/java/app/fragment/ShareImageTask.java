/*
 * Downloads an image into a share folder under the fragment's external cache directory, then opens
 * the share flow for that file with the given text. A null path from the download means nothing is
 * shared.
 */
package app.fragment;

import app.net.HttpClient;

public class ShareImageTask implements Runnable {

    public final BaseFragment fragment;
    public final String imageUrl, shareText;

    public ShareImageTask(BaseFragment fragment, String imageUrl, String shareText) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        String filePath = HttpClient.getInstance().downloadFile(imageUrl, fragment.getContext().getExternalCacheDir()+"/share");
        if(filePath!=null)
            fragment.shareImage(shareText, filePath);
    }
}
