/*
 * Builds one detail page: newInstance packs the photo path, title, caption and caption setting
 * into the fragment arguments, and onCreateView reads them back to fill the inflated photo_page
 * layout. The image comes from an AssetImageLoader, either straight from its cache or later
 * through a ThumbnailLoadTask that checks the view tag. setCaptionVisible writes the caption
 * setting back into the arguments, so a recreated fragment restores the same state.
 */
package com.mivorio.dev623607.app761860;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: the photo with its title and caption. Its arguments keep the
 * page, so the fragment comes back after a rotation.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private AssetImageLoader loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsShown, AssetImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The loader is a plain field, not an argument, so a fragment recreated by the system
        // starts without it; onCreateView then creates its own.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionVisible(args.getBoolean(CAPTIONS_SHOWN), false);
        // Long-pressing the photo opens the hosting activity's context menu.
        getActivity().registerForContextMenu(photo);

        if (loader == null) loader = AssetImageLoader.create(getActivity());
        String path = args.getString(PATH);
        // The tag names the path this view waits for; ThumbnailLoadTask sets a late image only
        // while the tag still matches.
        photo.setTag(path);
        BitmapDrawable drawable = loader.load(path, new ThumbnailLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cached image was set at once, so the tag is cleared and no later callback for this
            // path can match.
            photo.setTag(null);
        }
        return view;
    }

    /** Shows or hides the caption; an animated change fades it through AnimationStarter. */
    public void setCaptionVisible(boolean shown, boolean animate) {
        // Written first, even when the view is not yet created, so a page built later or after a
        // rotation reads the latest setting.
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        if (captionView == null) return;
        // INVISIBLE, not GONE, so the caption keeps its space and the layout does not shift.
        captionView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms; the start
            // is posted to the caption view's queue.
            AlphaAnimation fade = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
            fade.setDuration(300);
            captionView.post(new AnimationStarter(captionView, fade));
        }
    }
}
