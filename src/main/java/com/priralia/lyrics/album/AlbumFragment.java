/*
 * One fragment class serves two screens, chosen by the TYPE argument: the album list, or one
 * album's songs with the album name as a title. The factories store type, title and items in the
 * arguments bundle. onCreateView reads them back and shows the item names. On a tap it asks
 * mFragmentInteractor to push the next screen into home_container on the back stack. The optional
 * FragmentCallback hears of attach and detach once a caller has set it.
 */
package com.priralia.lyrics.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priralia.lyrics.R;
import com.priralia.lyrics.SongDetail.SongDetailFragment;
import com.priralia.lyrics.common.BaseFragment;
import com.priralia.lyrics.model.Album;
import com.priralia.lyrics.model.Song;

import java.util.ArrayList;

/**
 * Lists the albums, or the songs of one album under its name. A tap opens the album's songs or
 * the song's lyrics on the back stack.
 */
public class AlbumFragment extends BaseFragment {

    /**
     * Argument keys that create writes and onCreateView reads, so the two must agree.
     */
    private static final String TYPE = "type";
    private static final String NAME = "name";
    private static final String ITEMS = "items";

    /**
     * Told when the fragment is attached to and detached from its activity.
     */
    public interface FragmentCallback {

        void onAttach();

        void onDetach();
    }

    private FragmentCallback mFragmentCallback;

    public static AlbumFragment newInstance(ArrayList<Album> albums) {
        // Album mode carries no title, so NAME is null and onCreateView hides the title view.
        return create(FragmentType.Album, null, albums);
    }

    public static AlbumFragment getSongsFragment(String albumName, ArrayList<Song> songs) {
        return create(FragmentType.Songs, albumName, songs);
    }

    private static AlbumFragment create(FragmentType type, String name, ArrayList<?> items) {
        Bundle args = new Bundle();
        args.putSerializable(TYPE, type);
        args.putString(NAME, name);
        args.putSerializable(ITEMS, items);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept only in a field, not in the arguments, so a fragment the system recreates has no
     * callback until one is set again.
     */
    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        mFragmentCallback = fragmentCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super; with no callback set, nothing is called.
        if (mFragmentCallback != null) {
            mFragmentCallback.onAttach();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mFragmentCallback != null) {
            mFragmentCallback.onDetach();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_fragment, container, false);
        final boolean albums = getArguments().getSerializable(TYPE) == FragmentType.Album;
        // The items must match the type, Album objects in album mode and Song objects in song
        // mode, or the casts below throw ClassCastException.
        final ArrayList<?> items = (ArrayList<?>) getArguments().getSerializable(ITEMS);

        TextView title = view.findViewById(R.id.album_name);
        title.setText(getArguments().getString(NAME));
        title.setVisibility(albums ? View.GONE : View.VISIBLE);

        // Names are added in item order, so a row position is also the index into items in the
        // click handler.
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(albums ? ((Album) item).getName() : ((Song) item).getName());
        }
        ListView list = view.findViewById(R.id.album_list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View row, int position, long l) {
                if (albums) {
                    Album album = (Album) items.get(position);
                    // Pushes the album's song list under the tag songs; back then returns to the
                    // album list.
                    mFragmentInteractor.replaceAndAddToStackFragment(R.id.home_container,
                            getSongsFragment(album.getName(), album.getSongs()), "songs");
                } else {
                    mFragmentInteractor.replaceAndAddToStackFragment(R.id.home_container,
                            SongDetailFragment.getSongDetailFragment((Song) items.get(position)), "Song");
                }
            }
        });
        return view;
    }
}
