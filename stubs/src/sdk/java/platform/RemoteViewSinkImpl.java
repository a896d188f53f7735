/*
 * Stand-in for the media SDK's Android view of the remote video: a plain TextureView; no frames are
 * drawn here.
 */
package platform;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import fm.lanvozo.ViewSink;

public class RemoteViewSinkImpl extends ViewSink<View> {
    private final TextureView view;

    public RemoteViewSinkImpl(Context context) {
        view = new TextureView(context);
    }

    @Override
    public View getView() { return view; }

    @Override
    public String getLabel() { return "Android Remote View Sink"; }
}
