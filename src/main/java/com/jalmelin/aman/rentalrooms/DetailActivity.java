/*
 * Shows one rental listing full-screen: it reads the listing's fields from the launching Intent's
 * extras, puts them into the layout's text views and loads the image URL into the header with
 * Picasso. The extras are written by RoomAdapter.openActivity, so both sides must use the same key
 * strings, and onCreate expects every key to be present. The toolbar's up arrow closes the screen.
 */
package com.jalmelin.aman.rentalrooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class DetailActivity extends AppCompatActivity {
    private TextView owner,mRoom,price,mMobile,mAddress,mDescription,mType;
    private Context mContext;
    private ImageView bgHeader;


    public DetailActivity(){

    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_detail);

        Toolbar toolbar = findViewById(R.id.MyToolbar);
        setSupportActionBar(toolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        bgHeader = findViewById(R.id.bgheader);
        owner = findViewById(R.id.detail_owner);
        mRoom = findViewById(R.id.detail_rooms);
        price = findViewById(R.id.detail_price);
        mMobile = findViewById(R.id.detail_mobile);
        mType = findViewById(R.id.detail_type);
        mAddress = findViewById(R.id.detail_address);
        mDescription = findViewById(R.id.detail_description);


        Intent i = getIntent();
        // Keys don't match field names. Owner comes under NAME_KEY, price under PROP_KEY and rooms
        // under ROOM_KEY, following the argument order RoomAdapter passes to openActivity.
        String name = i.getExtras().getString("NAME_KEY");
        i.getExtras().getString("DESC_KEY");
        String prop = i.getExtras().getString("PROP_KEY");
        String room = i.getExtras().getString("ROOM_KEY");
        String mobile = i.getExtras().getString("MOB_KEY");
        String image = i.getExtras().getString("IMAGE");
        String type = i.getExtras().getString("TYPE");
        String address = i.getExtras().getString("ADDRESS");
        String description = i.getExtras().getString("DESCRIPTION");


        owner.setText(name);
        price.setText(prop);
        mRoom.setText(room);
        mMobile.setText(mobile);
        mType.setText(type);
        mDescription.setText(description);
        mAddress.setText(address);
        // fit() waits until bgHeader has been measured and scales the image to its bounds, and
        // centerCrop() fills those bounds by cropping the overflow. The load is asynchronous, so
        // the text appears before the image does.
        Picasso.with(mContext).load(image).fit().centerCrop().into(bgHeader);
    }


    /**
     * Up closes this activity with finish(), which returns to the screen that started it. Every
     * other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
