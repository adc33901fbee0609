/*
 * Shows the details of one song passed in through the launching Intent. The name, author, album,
 * year, record label and tuning extras each go into their own TextView. The name and author are
 * also kept in the public fields songName and songAuthor. The back button gets a
 * SwitchClickListener built with 3 and this activity.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import clicks.SwitchClickListener;

import com.calretro.mezquitechromaticaccordion.R;

import compat.CompatActivity;

public class SongInfoActivity extends CompatActivity {
    public String songName, songAuthor;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_information);
        Intent intent= getIntent();

        // These six views are used without null checks, so each id must exist in
        // activity_song_information; only the back button is checked.
        TextView songNameView = (TextView) findViewById(R.id.songName_id);
        TextView songAuthorView = (TextView) findViewById(R.id.songAuthor_id);
        TextView songAlbumView = (TextView) findViewById(R.id.songAlbum_id);
        TextView songYearView = (TextView) findViewById(R.id.songYear_id);
        TextView songRecordLabelView = (TextView) findViewById(R.id.songRecordLabel_id);
        TextView songTuningView = (TextView) findViewById(R.id.songTuning_id);

        // getStringExtra returns null for an extra that was not sent, and that null is what
        // reaches setText and the fields.
        songNameView.setText(intent.getStringExtra("extra_songName"));
        songName = intent.getStringExtra("extra_songName");
        intent.getStringExtra("extra_songNameOriginal");
        songAuthorView.setText(intent.getStringExtra("extra_songAuthor"));
        songAuthor = intent.getStringExtra("extra_songAuthor");
        songAlbumView.setText(intent.getStringExtra("extra_songAlbum"));
        songYearView.setText(intent.getStringExtra("extra_songYear"));
        songRecordLabelView.setText(intent.getStringExtra("extra_songRecordLabel"));
        songTuningView.setText(intent.getStringExtra("extra_songTuning"));

        ImageButton goBackBtn = (ImageButton) findViewById(R.id.goBack_btn);

        if (null != goBackBtn) {
            // The listener is attached only when the layout has goBack_btn.
            goBackBtn.setOnClickListener(new SwitchClickListener(3, this));
        }
    }
}
