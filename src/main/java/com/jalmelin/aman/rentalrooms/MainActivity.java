/*
 * Shows every listing under the database's Blog node as a vertical list, keeps the list in step
 * with that node, and opens the post form from its button. onCreate binds the RecyclerView to a
 * RoomAdapter over mRooms before it registers the Blog listener, so mAdapter already exists when
 * the first snapshot arrives. On every change the listener rebuilds mRooms in place. The adapter
 * keeps a reference to this same list object, so mRooms must be changed in place and never
 * reassigned.
 */
package com.jalmelin.aman.rentalrooms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every listing under Blog and keeps the list current as Blog changes.
 */
public class MainActivity extends AppCompatActivity {
    private List<Room> mRooms = new ArrayList<>();
    private RoomAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView roomsList = findViewById(R.id.rooms_list);
        roomsList.setLayoutManager(new LinearLayoutManager(this));
        // RoomAdapter holds this list by reference and starts DetailActivity from this Activity.
        mAdapter = new RoomAdapter(this, mRooms);
        roomsList.setAdapter(mAdapter);

        FirebaseDatabase.getInstance().getReference().child("Blog").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first means removed children drop out of the list and repeated
                // snapshots don't stack up duplicates.
                mRooms.clear();
                for (DataSnapshot roomSnapshot : dataSnapshot.getChildren()) {
                    mRooms.add(roomSnapshot.getValue(Room.class));
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.post_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, post.class));
            }
        });
    }
}
