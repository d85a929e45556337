// Stand-in for ImagePreview (cc.shinichi.library): long-press callback of the preview screen.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnBigImageLongClickListener {

    boolean onLongClick(Activity activity, View view, int position);
}
