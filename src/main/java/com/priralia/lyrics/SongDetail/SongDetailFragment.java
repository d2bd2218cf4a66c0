/*
 * Displays one song's name and lyrics, taking the Song from the fragment arguments that the static
 * factory fills. The fragment must be built through that factory, since onCreateView reads the
 * arguments back without a check.
 */
package com.priralia.lyrics.SongDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralia.lyrics.R;
import com.priralia.lyrics.common.BasePlayerFragment;
import com.priralia.lyrics.model.Song;

/**
 * Shows a song's name and its lyrics.
 */
public class SongDetailFragment extends BasePlayerFragment {

    private static final String SONG = "song";

    public static SongDetailFragment getSongDetailFragment(Song song) {
        Bundle args = new Bundle();
        // The Song goes in as a Serializable, which Song implements, so the arguments can be saved
        // and restored with the fragment.
        args.putSerializable(SONG, song);
        SongDetailFragment fragment = new SongDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.song_detail_fragment, container, false);
        Song song = (Song) getArguments().getSerializable(SONG);
        ((TextView) view.findViewById(R.id.song_name)).setText(song.getName());
        ((TextView) view.findViewById(R.id.song_lyrics)).setText(song.getLyrics());
        return view;
    }
}
