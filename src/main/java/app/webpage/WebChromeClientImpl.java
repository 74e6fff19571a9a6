/*
 * Opens the system file picker when a page asks for a file: the WebView's callback is stored for
 * the picked result, and the chooser intent is started from the fragment. getFilePickerCallback
 * gives the fragment access to that stored callback.
 */
package app.webpage;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public final class WebChromeClientImpl extends WebChromeClient {
    public static final int RC_FILE_CHOOSER = 106;

    public ValueCallback<Uri[]> filePathCallback;
    public final Fragment fragment;

    /** WebPageFragment's name for the callback that takes the chosen file. */
    public ValueCallback<Uri[]> getFilePickerCallback() {
        return filePathCallback;
    }

    public WebChromeClientImpl(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.getAcceptTypes());
        fragment.startActivityForResult(intent, RC_FILE_CHOOSER);
        // Returning true tells the WebView that the stored callback will be invoked later.
        return true;
    }
}
