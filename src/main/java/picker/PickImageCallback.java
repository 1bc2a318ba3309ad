package picker;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.ixdator.android.stickers.LoadActivity;
import com.ixdator.android.stickers.StickerPackEditActivity;

/**
 * A picked image opens the load screen for it and the pack being edited; no image does nothing.
 */
public final class PickImageCallback implements ActivityResultCallback<Uri> {
    public final StickerPackEditActivity activity;

    public PickImageCallback(StickerPackEditActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(activity, LoadActivity.class);
        intent.setData(uri);
        intent.putExtra("sticker_pack_list_index", activity.packListIndex);
        activity.editLauncher.launch(intent);
    }
}
